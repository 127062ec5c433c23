/*
 * On close of SelectActivity's drawer, this puts back the normal handle icon and turns off clicks
 * on the drawer, undoing the open listener's clickable state.
 */
package com.raldara.iwork.activity.contact;

import android.widget.SlidingDrawer;

import com.raldara.iwork.R;

/**
 * 选人抽屉关闭监听
 * 
 */
final class SelectDrawerCloseListener implements
		SlidingDrawer.OnDrawerCloseListener {
	final SelectActivity activity;

	SelectDrawerCloseListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed() {
		activity.draggerUpIcon.setImageResource(R.drawable.dragger_normal_bg);
		activity.drawer.setClickable(false);
	}
}
