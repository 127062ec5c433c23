/*
 * Drawer-close listener that resets the dragger icon and makes the drawer non-clickable, the
 * reverse of Select2LevelDrawerOpenListener, which turns clicking back on.
 */
package com.raldara.iwork.activity.contact;

import android.widget.SlidingDrawer;

import com.raldara.iwork.R;

final class Select2LevelDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	Select2LevelDrawerCloseListener(Select2LevelListActivity activity) {
		this.activity = activity;
	}

	final Select2LevelListActivity activity;

	/**
	 * @see android.widget.SlidingDrawer.OnDrawerCloseListener#onDrawerClosed()
	 */
	@Override
	public final void onDrawerClosed() {
		activity.draggerIcon.setImageResource(R.drawable.dragger_normal_bg);
		activity.drawer.setClickable(false);
	}
}
