/*
 * Animator listener put on a page's final animation; pageListener is read only when the animation
 * ends, so a listener set after the start is still called.
 */
package com.raldara.iwork.rules.widget;

/**
 * Tells the page's listener, if it has one, that the page's animation has ended.
 */
final class AutoAdvanceOnEnd extends AnimListenerStub {
	final AutoPlayPage page;

	AutoAdvanceOnEnd(AutoPlayPage page) {
		this.page = page;
	}

	@Override
	public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		if (page.pageListener != null) {
			page.pageListener.onAutoAdvance();
		}
	}
}
