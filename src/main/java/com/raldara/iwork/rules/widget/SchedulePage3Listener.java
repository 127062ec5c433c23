package com.raldara.iwork.rules.widget;

/**
 * After the page's animation ends, waits 3000 ms, then smooth-scrolls owner's pager to page 3.
 */
final class SchedulePage3Listener implements AutoAdvanceListener {
	final AutoPlayViewGroup owner;

	SchedulePage3Listener(AutoPlayViewGroup owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new SwitchToPage3Task(this), 3000);
	}
}
