/*
 * Listener for an ImPage animation. While a message is being sent, it hides the soft keyboard as
 * the animation starts; at the end it either starts the owner's auto-play animation and resets the
 * sending flag, or shows the keyboard again.
 */
package com.raldara.iwork.rules.widget;

final class SoftInputAnimatorListener extends AutoPlayAnimListener {
	
	SoftInputAnimatorListener(final ImPage viewGroup, final ImPage owner) {
		super(viewGroup);
		this.owner = owner;
	}

	final ImPage owner;

	@Override
	public void onAnimationStart(final com.nineoldandroids.animation.Animator animation) {
		super.onAnimationStart(animation);
		if (owner.isSending) {
			owner.inputMethodManager.hideSoftInputFromWindow(owner.imContent.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		if (owner.isSending) {
			owner.autoPlayAnim.start();
			ImPage.resetSending(owner);
		} else {
			owner.inputMethodManager.showSoftInput(owner.imContent, 0);
		}
	}
}
