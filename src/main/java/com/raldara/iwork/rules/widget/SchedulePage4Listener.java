package com.raldara.iwork.rules.widget;

/**
 * After the page's animation ends, waits 3000 ms, then smooth-scrolls owner's pager to page 4.
 */
final class SchedulePage4Listener implements AutoAdvanceListener {
	final AutoPlayViewGroup owner;

	SchedulePage4Listener(AutoPlayViewGroup owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new SwitchToPage4Task(this), 3000);
	}
}
