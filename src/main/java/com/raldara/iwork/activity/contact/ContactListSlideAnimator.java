/*
 * Runnable that slides a contact screen's department panel and person list sideways. startSlide
 * runs a Scroller from 0 to groupListWidth over 700 ms and posts the animator. Each run reads the
 * current offset, places groupLayout and userListView with absolute layout params, and reposts
 * activity.drawerHelper until the scroll ends, then swaps the toggle icon. activity.isOpen is read
 * on every frame to choose between the opening and closing formulas.
 */
package com.raldara.iwork.activity.contact;

import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.Scroller;

import com.raldara.iwork.R;

final class ContactListSlideAnimator implements Runnable {
	public ContactListSlideAnimator(ContactListActivity activity) {
		this.activity = activity;
		this.scroller = new Scroller(activity);
	}

	final ContactListActivity activity;

	Scroller scroller;

	// 从起点开始滑动分组栏，700 毫秒内滑过分组栏的宽度
	static void startSlide(ContactListSlideAnimator animator) {
		animator.activity.lastPosition = 0;
		animator.scroller.startScroll(0, 0, animator.activity.groupListWidth, 0, 700);
		animator.activity.handler.post(animator);
	}

	@Override
	public final void run() {
		int i;
		int layoutWidth;
		int groupLayoutX;
		int userListWidth;
		boolean scrolling;
		AbsoluteLayout.LayoutParams layoutParams;
		// Opening, with groupListWidth 200 and a 480 px display: offset 50 puts the panel at x
		// -150 and the list at x 50 with width 430. At offset 200 the panel sits at 0 and the list
		// is 280 wide.
		if (activity.isOpen) {
			activity.rootLayout.getWidth();
			layoutWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			scrolling = this.scroller.computeScrollOffset();
			activity.lastPosition = this.scroller.getCurrX();
			Log.i("lgs", "currLength" + activity.lastPosition);

			if (activity.lastPosition > activity.groupListWidth){
				activity.lastPosition = activity.groupListWidth;
				i = 0;
			}else{
				i = activity.lastPosition - activity.groupListWidth;
			}
			
			groupLayoutX = i;
			userListWidth = layoutWidth - activity.lastPosition;
			Log.i("lgs", "text1x" + groupLayoutX);
			// The -1 height is MATCH_PARENT, so both views fill the layout vertically.
			layoutParams = new AbsoluteLayout.LayoutParams(
					activity.groupListWidth, -1, groupLayoutX, 0);
			activity.groupLayout.setLayoutParams(layoutParams);
			layoutParams = new AbsoluteLayout.LayoutParams(userListWidth, -1,
					activity.lastPosition, 0);
			activity.userListView.setLayoutParams(layoutParams);
			Log.i("lgs", "layoutWidth" + layoutWidth + "groupLayoutWidth"
					+ activity.groupListWidth + "text2Width"
					+ userListWidth);
			if (scrolling) {
				activity.handler.post(activity.drawerHelper);
			} else {
				activity.handler.removeCallbacks(this);
				activity.openIcon
						.setImageResource(R.drawable.group_close_bg);
			}
		} else {
			activity.rootLayout.getWidth();
			layoutWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			scrolling = this.scroller.computeScrollOffset();
			activity.lastPosition = this.scroller.getCurrX();
			Log.i("lgs", "currLength" + activity.lastPosition);
			// Closing moves the other way: offset 50 puts the panel at x -50 and the list at x 150
			// with width 330. At 200 the panel is fully off-screen and the list spans all 480 px.
			if (activity.lastPosition > activity.groupListWidth) {

				i = -activity.groupListWidth;
				activity.lastPosition = activity.groupListWidth;
			} else {
				i = -activity.lastPosition;
			}
			groupLayoutX = i;
			userListWidth = layoutWidth
					- (activity.groupListWidth - activity.lastPosition);
			Log.i("lgs", "text1x" + groupLayoutX);

			layoutParams = new AbsoluteLayout.LayoutParams(
					activity.groupListWidth, -1, groupLayoutX, 0);
			activity.groupLayout.setLayoutParams(layoutParams);
			layoutParams = new AbsoluteLayout.LayoutParams(userListWidth, -1,
					activity.groupListWidth - activity.lastPosition, 0);
			activity.userListView.setLayoutParams(layoutParams);
			Log.i("lgs", "layoutWidth" + layoutWidth + "groupLayoutWidth"
					+ activity.groupListWidth + "text2Width"
					+ userListWidth);
			if (scrolling) {
				activity.handler.post(activity.drawerHelper);
			} else {
				activity.handler.removeCallbacks(this);
				activity.openIcon
						.setImageResource(R.drawable.group_open_bg);
			}
		}
	}
}
