/*
 * When an auto-advance finishes, it posts a SwitchToPage1Task on the owning view group to run 3000
 * ms later.
 */
package com.raldara.iwork.rules.widget;

/**
 * restart auto play if complete
 */
final class AutoPlayRestartListener implements AutoAdvanceListener {
	
	AutoPlayRestartListener(final AutoPlayViewGroup owner) {
		this.owner = owner;
	}

	final AutoPlayViewGroup owner;

	@Override
	public void onAutoAdvance() {
		owner.postDelayed(new SwitchToPage1Task(this), 3000);
	}
	
}
