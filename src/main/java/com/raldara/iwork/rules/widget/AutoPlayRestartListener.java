package com.raldara.iwork.rules.widget;

/**
 * restart auto play if complete
 */
final class AutoPlayRestartListener extends AutoPlayAnimListener {
	
	AutoPlayRestartListener(final AutoPlayViewGroup viewGroup, final AutoPlayViewGroup owner) {
		super(viewGroup);
		this.owner = owner;
	}

	final AutoPlayViewGroup owner;

	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		owner.postDelayed(new SwitchToPage1Task(this), 3000);
	}
	
}
