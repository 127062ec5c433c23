package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Clears target's drawable in onAnimationEnd; targets that are not ImageViews are ignored.
 */
final class ClearImageOnEnd extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;
	
	ClearImageOnEnd(AutoPlayPage page, View target) {
		super();
		this.page = page;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageDrawable(null);
		}
	}

}
