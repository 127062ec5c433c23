/*
 * Clears target's drawable when the animation ends and ignores targets that are not ImageViews;
 * addClearImageOnFinish attaches it to an AnimatorSet.
 */
package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

final class ClearImageOnEndAnimator extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;

	ClearImageOnEndAnimator(AutoPlayPage page, View target) {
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
