package com.raldara.iwork.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_OrgInfo;

import java.util.List;

/**
 * Backs the info-release list. It keeps the caller's list itself, not a copy, so clearItems and
 * addItems change that same list.
 */
final class InfoReleaseAdapter extends BaseAdapter {
	private Context context;
	private List<IWork_OrgInfo> items;

	public InfoReleaseAdapter(Context context, List<IWork_OrgInfo> items) {
		this.context = context;
		this.items = items;
	}

	public final IWork_OrgInfo getOrgInfo(int position) {
		return items.get(position);
	}

	public final void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public final void addItems(List<IWork_OrgInfo> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list shows as empty, but clearItems and addItems still need a non-null list.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getOrgInfo(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		InfoReleaseViewHolder holder;
		// Recycled rows reuse the holder stored in the tag, which skips inflating and looking up
		// views again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_inforelease,
					null);
			holder = new InfoReleaseViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InfoReleaseViewHolder) convertView.getTag();
		}
		IWork_OrgInfo orgInfo = getOrgInfo(position);
		holder.titleView.setText(orgInfo.getTitle());
		holder.contentView.setText(orgInfo.getSummary());
		holder.timeView.setText(orgInfo.getCreateTime());
		return convertView;
	}
}
