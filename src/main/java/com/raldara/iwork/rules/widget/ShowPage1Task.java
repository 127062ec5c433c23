/*
 * Jumps the host's pager to page 1 with no scroll animation, then calls startAutoPlay on imPage at
 * position 0.
 */
package com.raldara.iwork.rules.widget;

final class ShowPage1Task implements Runnable {
	final ImPageAdvanceListener owner;

	ShowPage1Task(ImPageAdvanceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.pager.setCurrentItem(1,false);
		owner.owner.imPage.startAutoPlay();
	}
}
