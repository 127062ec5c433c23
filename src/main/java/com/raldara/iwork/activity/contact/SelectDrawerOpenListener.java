/*
 * On open of SelectActivity's drawer, this refreshes the user adapter when present, restores the
 * handle icon, enables clicks on the drawer and writes the number of selected users into the
 * notice text.
 */
package com.raldara.iwork.activity.contact;

import android.widget.SlidingDrawer;

import com.raldara.iwork.R;

/**
 * 选人抽屉打开事件
 * 
 */
final class SelectDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	final SelectActivity activity;
	
	SelectDrawerOpenListener(SelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDrawerOpened() {
		if (activity.userAdapter != null) {
			activity.userAdapter.notifyDataSetChanged();
		}
		activity.draggerUpIcon.setImageResource(R.drawable.dragger_normal_bg);
		activity.drawer.setClickable(true);
		activity.noticeText.setText("已选中的人员"
				+ activity.selectedUsers.size() + "人  如下（可删除）：");
	}
}
