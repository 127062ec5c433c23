package com.raldara.iwork.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class SearchFileItemClickListener implements
		AdapterView.OnItemClickListener {
	final SearchFilesActivity activity;

	SearchFileItemClickListener(SearchFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// paths must hold a String at every list position.
		File file = new File((String) activity.paths.get(position));

		if (file.isDirectory()) {
			// If loading the directory fails, its parent is loaded instead.
			try {
				activity.loadFiles(file.getPath());
			} catch (Exception e) {
				activity.loadFiles(file.getParent());
			}
		} else {
			// The chosen path is lower-cased before the activity finishes with it.
			activity.selectedPath = file.getPath().toLowerCase();
			SearchFilesActivity.returnSelectedFile(activity);
		}
	}
}
