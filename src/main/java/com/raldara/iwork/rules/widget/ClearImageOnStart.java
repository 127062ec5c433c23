package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Clears target's drawable in onAnimationStart; targets that are not ImageViews are ignored.
 */
final class ClearImageOnStart extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;

	ClearImageOnStart(AutoPlayPage page, View target) {
		super();
		this.page = page;
		this.target = target;
	}

	@Override
	public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationStart(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageDrawable(null);
		}

	}

}
