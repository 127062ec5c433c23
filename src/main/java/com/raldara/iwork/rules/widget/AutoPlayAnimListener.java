package com.raldara.iwork.rules.widget;

/**
 * Keeps host for subclasses. onAnimationCancel and onAnimationRepeat are final no-ops, so
 * subclasses can hook only onAnimationStart or onAnimationEnd.
 */
public class AutoPlayAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final AutoPlayPage host;

	public AutoPlayAnimListener(AutoPlayPage host) {
		this.host = host;
	}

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
