/*
 * Shows one file name per row. getItem returns the matching path, not the name, so paths must have
 * at least as many entries as names.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 文件浏览列表：第 i 行显示 names[i]，对应 paths[i]
 */
public class FileListAdapter extends BaseAdapter {
	private Context context;
	private List<String> names;
	private List<String> paths;

	public FileListAdapter(Context context, List<String> names, List<String> paths) {
		this.context = context;
		this.names = names;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Android's one-line list row, whose text view has the id text1.
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(names.get(position));
		return convertView;
	}
}
