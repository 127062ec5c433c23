/*
 * Shows each GroupInfo of the given list as a grid cell holding only its display name. The
 * caller's list object is kept, so GroupListHandler refills it in place and calls
 * notifyDataSetChanged.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.GroupInfo;

import java.util.List;

final class GroupListAdapter extends BaseAdapter {
	private List<GroupInfo> groups;
	private LayoutInflater inflater;

	public GroupListAdapter(Context context, List<GroupInfo> groups) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is. Because no holder is kept, the name view is looked
		// up again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.griditem_groups, null);
		}
		GroupInfo g = groups.get(position);
		TextView gpName = (TextView) convertView.findViewById(R.id.gpName);
		gpName.setText(g.displayName);

		return convertView;
	}
	
}
