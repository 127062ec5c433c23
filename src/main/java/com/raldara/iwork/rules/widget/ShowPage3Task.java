/*
 * Jumps the host's pager to page 3 with no scroll animation, then calls startAutoPlay on
 * meetingPage at position 2.
 */
package com.raldara.iwork.rules.widget;

final class ShowPage3Task implements Runnable {
	final MeetingAdvanceListener owner;

	ShowPage3Task(MeetingAdvanceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.pager.setCurrentItem(3,false);
        
        owner.owner.meetingPage.startAutoPlay();
	}
}
