package com.raldara.iwork.rules.widget;

/**
 * Each onAnimationEnd moves to the next flipper child and reruns the slide until currentPage is 2.
 */
final class AdvanceSlideListener extends AutoPlayAnimListener {
	final ContactsPage owner;
	private final com.nineoldandroids.animation.AnimatorSet slideAnimator;

	AdvanceSlideListener(ContactsPage host, ContactsPage owner,
			com.nineoldandroids.animation.AnimatorSet slideAnimator) {
		super(host);
		this.owner = owner;
		this.slideAnimator = slideAnimator;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		// Starting from 0, this shows children 1 and 2 and then stops.
		if (owner.currentPage != 2) {
			++owner.currentPage;
			owner.contactsFlipper.setDisplayedChild(owner.currentPage);
			slideAnimator.start();
		}
	}
}
