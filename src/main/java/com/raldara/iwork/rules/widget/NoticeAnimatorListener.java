/*
 * End listener on NoticePageView's sequenced animation; its end callback only hands off to
 * AnimListenerStub and adds nothing of its own.
 */
package com.raldara.iwork.rules.widget;

final class NoticeAnimatorListener extends AnimListenerStub {
	
	NoticeAnimatorListener(final NoticePageView owner) {
		this.owner = owner;
	}
	
	final NoticePageView owner;

	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animator) {
		super.onAnimationEnd(animator);
	}
}
