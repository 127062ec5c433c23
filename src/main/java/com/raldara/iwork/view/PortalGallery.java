/*
 * A Gallery that turns each fling into one simulated arrow-key press, so a swipe moves a single
 * item instead of scrolling with momentum.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PortalGallery extends Gallery {

	public PortalGallery(Context context) {
		super(context);
	}

	public PortalGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PortalGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void selectNext() {
		this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A rightward swipe maps to DPAD_LEFT, the previous item. Every other fling, even one with
		// no horizontal travel, maps to DPAD_RIGHT.
		this.onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

}
