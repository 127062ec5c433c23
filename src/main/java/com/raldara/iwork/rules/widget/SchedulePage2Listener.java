package com.raldara.iwork.rules.widget;

/**
 * After the page's animation ends, waits 3000 ms, then smooth-scrolls owner's pager to page 2.
 */
final class SchedulePage2Listener implements AutoAdvanceListener {
	final AutoPlayViewGroup owner;

	SchedulePage2Listener(AutoPlayViewGroup owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new SwitchToPage2Task(this), 3000);
	}
}
