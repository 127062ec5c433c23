package com.raldara.iwork.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Confirms an app download. It carries the row's views and index so progress is shown on the right
 * row.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final VersionUpgradeClickListener listener;
	private final AppInfo2 appItem;
	private final ProgressBar progressBar;
	private final TextView statusText;
	private final int index;
	private final View downloadButton;

	DownloadConfirmListener(VersionUpgradeClickListener listener,
			AppInfo2 appItem, ProgressBar progressBar, TextView statusText,
			int index, View downloadButton) {
		this.listener = listener;
		this.appItem = appItem;
		this.progressBar = progressBar;
		this.statusText = statusText;
		this.index = index;
		this.downloadButton = downloadButton;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The state is set to 1 before the download starts and before the list refreshes, so the
		// redraw sees it.
		appItem.downloadState = 1;
		AllAppList.downloadApp(listener.owner.appList, appItem.remoteUrl,
				progressBar, statusText, appItem, index);
		listener.owner.holder.layout.setVisibility(View.VISIBLE);
		// Disabling the button stops a second tap from starting another download.
		downloadButton.setEnabled(false);
		listener.owner.notifyDataSetChanged();
	}
}
