/*
 * Animation listener that starts a second AnimatorSet when the animation it listens to ends, so
 * one auto-play animation runs after another.
 */
package com.raldara.iwork.rules.widget;

/**
 * animation listener to start auto play anim after previous anim complete
 */
final class AutoPlayStartListener extends AutoPlayAnimListener {
	
	AutoPlayStartListener(final ImPage viewGroup, final ImPage owner, final com.nineoldandroids.animation.AnimatorSet animator) {
		super(viewGroup);
		this.owner = owner;
		this.animator = animator;
	}

	final ImPage owner;
	private final com.nineoldandroids.animation.AnimatorSet animator;

	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		// Runs on every end callback, and the animation argument is never checked.
		animator.start();
	}
}
