/*
 * Changes one view's image resource when an animation ends, so a new picture appears only after a
 * transition has finished.
 */
package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Sets imgResId on target in onAnimationEnd; a target that is not an ImageView is left unchanged.
 */
final class SetImageResourceOnEnd extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;
	/**
	 * Resource id passed to ImageView.setImageResource.
	 */
	private final int imgResId;
	
	SetImageResourceOnEnd(AutoPlayPage page, View target, int imgResId) {
		super();
		this.page = page;
		this.target = target;
		this.imgResId = imgResId;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageResource(imgResId);
		}
	}

}
