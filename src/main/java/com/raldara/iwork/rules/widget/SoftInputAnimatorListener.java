package com.raldara.iwork.rules.widget;

final class SoftInputAnimatorListener extends AutoPlayAnimListener {
	
	SoftInputAnimatorListener(final AutoPlayViewGroup viewGroup, final AutoPlayViewGroup owner) {
		super(viewGroup);
		this.owner = owner;
	}

	final AutoPlayViewGroup owner;

	@Override
	public void a(final com.c.a.a_2 animation) {
		super.a(animation);
		if (owner.isSending) {
			owner.inputMethodManager.hideSoftInputFromWindow(owner.imContent.getWindowToken(), 0);
		}
	}
	
	@Override
	public void b(final com.c.a.a_2 animation) {
		super.b(animation);
		if (owner.isSending) {
			owner.autoPlayAnim.a();
			owner.rebindToQueue();
		} else {
			owner.inputMethodManager.showSoftInput(owner.imContent, 0);
		}
	}
}
