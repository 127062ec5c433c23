package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Sets imgResId on target in onAnimationStart, like SetImageResourceOnEnd does at the end;
 * addSetImageOnStart attaches it to a set rather than an animator.
 */
final class SetImageResourceOnStartSet extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;
	private final int imgResId;

	SetImageResourceOnStartSet(AutoPlayPage page, View target, int imgResId) {
		super();
		this.page = page;
		this.target = target;
		this.imgResId = imgResId;
	}

	@Override
	public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationStart(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageResource(imgResId);
		}
	}

}
