package com.raldara.iwork.rules.widget;

/**
 * After callback b, waits 3000 ms, then smooth-scrolls owner's pager to page 2.
 */
final class SchedulePage2Listener extends AutoPlayAnimListener {
	final AutoPlayViewGroup owner;

	SchedulePage2Listener(AutoPlayViewGroup host, AutoPlayViewGroup owner) {
		super(host);
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		owner.postDelayed(new SwitchToPage2Task(this), 3000);
	}
}
