package com.raldara.iwork.rules.widget;

/**
 * Each b callback moves to the next flipper child and reruns the slide until currentPage is 2.
 */
final class AdvanceSlideListener extends AutoPlayAnimListener {
	final AutoPlayViewGroup owner;
	private final com.c.a.d slideAnimator;

	AdvanceSlideListener(AutoPlayViewGroup host, AutoPlayViewGroup owner,
			com.c.a.d slideAnimator) {
		super(host);
		this.owner = owner;
		this.slideAnimator = slideAnimator;
	}

	@Override
	public final void b(com.c.a.a_2 animation) {
		super.b(animation);
		// Starting from 0, this shows children 1 and 2 and then stops.
		if (owner.currentPage != 2) {
			++owner.currentPage;
			owner.contactsFlipper.setDisplayedChild(owner.currentPage);
			slideAnimator.a();
		}
	}
}
