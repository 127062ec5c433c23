/*
 * Drawer-close callback for Select3LevelListActivity: puts the handle icon back to its normal
 * image and makes the drawer unclickable, writing directly into the activity's package-visible
 * fields.
 */
package com.raldara.iwork.activity.contact;

import android.widget.SlidingDrawer;

import com.raldara.iwork.R;

/**
 * 3级机构选人抽屉关闭监听
 * 
 */
final class Select3LevelDrawerCloseListener implements
		SlidingDrawer.OnDrawerCloseListener {
	final Select3LevelListActivity activity;

	Select3LevelDrawerCloseListener(Select3LevelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed() {
		activity.draggerUpIcon.setImageResource(R.drawable.dragger_normal_bg);
		activity.drawer.setClickable(false);
	}
}
