package com.raldara.iwork.rules.widget;

/**
 * Empty base listener; subclasses may override only onAnimationStart and onAnimationEnd, because
 * onAnimationCancel and onAnimationRepeat are final.
 */
public class AnimListenerStub implements com.nineoldandroids.animation.Animator.AnimatorListener {

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public final void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}
}
