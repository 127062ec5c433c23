/*
 * Jumps the host's pager to page 4 with no scroll animation, then calls startAutoPlay on notePage
 * at position 3.
 */
package com.raldara.iwork.rules.widget;

final class ShowPage4Task implements Runnable {
	final NoteAdvanceListener owner;

	ShowPage4Task(NoteAdvanceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.pager.setCurrentItem(4,false);
        
        owner.owner.notePage.startAutoPlay();
	}
}
