/*
 * When the drawer of Select3LevelListActivity opens, this refreshes the user adapter if one
 * exists, restores the handle icon, makes the drawer clickable and writes the current count of
 * selected users into the notice text.
 */
package com.raldara.iwork.activity.contact;

import android.widget.SlidingDrawer;

import com.raldara.iwork.R;

/**
 * 3级机构选人抽屉打开事件
 * 
 */
final class Select3LevelDrawerOpenListener implements
		SlidingDrawer.OnDrawerOpenListener {
	final Select3LevelListActivity activity;
	
	Select3LevelDrawerOpenListener(Select3LevelListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDrawerOpened() {
		if (activity.userAdapter != null) {
			activity.userAdapter.notifyDataSetChanged();
		}
		activity.draggerUpIcon.setImageResource(R.drawable.dragger_normal_bg);
		activity.drawer.setClickable(true);
		activity.noticeText.setText("已选中的人员" + activity.selectedUsers.size()
				+ "人  如下（可删除）：");
	}
}
