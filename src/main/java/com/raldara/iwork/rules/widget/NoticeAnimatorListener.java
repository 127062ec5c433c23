package com.raldara.iwork.rules.widget;

final class NoticeAnimatorListener extends AnimListenerStub {
	
	NoticeAnimatorListener(final NoticePageView owner) {
		this.owner = owner;
	}
	
	final NoticePageView owner;

	@Override
	public void b(final com.c.a.a_2 animator) {
		super.b(animator);
	}
}
