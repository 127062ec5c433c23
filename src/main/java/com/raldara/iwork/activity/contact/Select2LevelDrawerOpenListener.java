/*
 * Drawer-open listener for the two-level selection screen. It refreshes the selected-users adapter
 * when one exists, resets the dragger icon, enables clicks on the drawer, and writes the current
 * selection count into the notice text.
 */
package com.raldara.iwork.activity.contact;

import android.widget.SlidingDrawer;

import com.raldara.iwork.R;

final class Select2LevelDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	Select2LevelDrawerOpenListener(Select2LevelListActivity activity) {
		this.activity = activity;
	}

	final Select2LevelListActivity activity;

	/**
	 * @see android.widget.SlidingDrawer.OnDrawerOpenListener#onDrawerOpened()
	 */
	@Override
	public final void onDrawerOpened() {
		if (activity.selectUserAdapter != null) {
			activity.selectUserAdapter.notifyDataSetChanged();
		}
		activity.draggerIcon.setImageResource(R.drawable.dragger_normal_bg);
		activity.drawer.setClickable(true);
		activity.noticeText.setText("已选中的人员" + activity.selectedUsers.size() + "人  如下（可删除）：");
	}
}
