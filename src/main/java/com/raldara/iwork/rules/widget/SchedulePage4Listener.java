package com.raldara.iwork.rules.widget;

/**
 * After callback b, waits 3000 ms, then smooth-scrolls owner's pager to page 4.
 */
final class SchedulePage4Listener extends AutoPlayAnimListener {
	final AutoPlayViewGroup owner;

	SchedulePage4Listener(AutoPlayViewGroup host, AutoPlayViewGroup owner) {
		super(host);
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		owner.postDelayed(new SwitchToPage4Task(this), 3000);
	}
}
