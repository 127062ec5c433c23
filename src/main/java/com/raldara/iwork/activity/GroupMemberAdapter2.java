/*
 * Fills the group info screen's member grid with one cell per IWork_USER, showing name and avatar.
 * When showAddButtons is set, two trailing cells hold the add and delete icons. deleteMode, set by
 * the caller, shows a delete badge on member cells. setDeleteMode does not redraw, so a change
 * appears only after notifyDataSetChanged.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

final class GroupMemberAdapter2 extends BaseAdapter {

	final GroupInfoActivity activity;
	private List<IWork_USER> members;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Affects only member cells; the two button cells always hide the badge.
	 */
	private boolean deleteMode;
	private boolean showAddButtons; // 是否显示添加人员和删除人员的按钮
	private GridView grid;

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	public GroupMemberAdapter2(GroupInfoActivity activity,Context context, List<IWork_USER> data,
			GridView grid,boolean showAddButtons) {
		this.activity = activity;
		this.context  = context;
		this.members = data;
		this.grid = grid;
		inflater = LayoutInflater.from(context);
		this.showAddButtons = showAddButtons;
	}

	/**
	 * With showAddButtons and three members the count is 5: positions 0–2 are members, 3 is add
	 * and 4 is delete.
	 */
	@Override
	public int getCount() {
		if (showAddButtons) {
			return members.size() + 2;
		} else {
			return members.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a member object; positions at or past members.size() are
		// the button cells.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder2 holder = null;
		if (convertView == null) {
			holder = new GroupMemberViewHolder2(this); // 创建一个Holder，然后用findViewById()找到相应的组件 
			convertView = inflater
					.inflate(R.layout.griditem_groupmember, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status);
			holder.headerView = (SmartImageView) convertView
					.findViewById(R.id.header);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.delete_icon);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberViewHolder2) convertView.getTag();// 取出Holder，直接复用
		}
		// Each branch sets every view's visibility, because a recycled cell may last have shown
		// the other kind of cell.
		if (position < members.size()) {
			IWork_USER u = members.get(position);
			holder.nameView.setText(u.getUserName());

			String url = AppUtils.buildImageUrl(u.getUserCode());
			holder.headerView.setImageUrl(url,
					R.drawable.header_default, true);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			if (deleteMode) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
		} else {
			// 添加人员和删除人员按钮
			if (position == members.size()) {
				// The first slot after the members gets the add icon and the second gets the
				// delete icon.
				holder.headerView.setImageResource(R.drawable.add_person_icon);
			} else {
				holder.headerView
						.setImageResource(R.drawable.delete_person_icon);
			}
			// INVISIBLE rather than GONE keeps the name's layout space in button cells.
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.statusView.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.GONE);
		}

		return convertView;
	}
	
}
