/*
 * Link movement method that prints a line to standard output on initialize, touch, down, up, left
 * and right, and otherwise uses LinkMovementMethod. Up and down key moves are not passed to the
 * superclass. They return false, which reports them as unhandled.
 */
package com.raldara.iwork.note;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

final class LoggingLinkMovementMethod extends LinkMovementMethod {

	/**
	 * Returns false without calling super, so no link selection moves.
	 */
	protected final boolean down(TextView textview, Spannable spannable) {
		System.out.println("LinkMethod down");
		return false;
	}

	public final void initialize(TextView textview, Spannable spannable) {
		System.out.println("LinkMethod initialize");
		super.initialize(textview, spannable);
	}

	protected final boolean left(TextView textview, Spannable spannable) {
		System.out.println("LinkMethod left");
		return super.left(textview, spannable);
	}

	/**
	 * Delegates unchanged.
	 */
	public final void onTakeFocus(TextView textview, Spannable spannable, int i) {
		super.onTakeFocus(textview, spannable, i);
	}

	public final boolean onTouchEvent(TextView textview, Spannable spannable,
			MotionEvent motionevent) {
		System.out.println("LinkMethod onTouchEvent");
		return super.onTouchEvent(textview, spannable, motionevent);
	}

	protected final boolean right(TextView textview, Spannable spannable) {
		System.out.println("LinkMethod right");
		return super.right(textview, spannable);
	}

	protected final boolean up(TextView textview, Spannable spannable) {
		System.out.println("LinkMethod up");
		return false;
	}

	/**
	 * Package-private, so only classes in this package create it.
	 */
	LoggingLinkMovementMethod() {
	}
}
