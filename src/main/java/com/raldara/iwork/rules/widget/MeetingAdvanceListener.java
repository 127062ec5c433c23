/*
 * Advances from the meeting page: onAutoAdvance posts ShowPage3Task on the host to run after 3000
 * ms.
 */
package com.raldara.iwork.rules.widget;

final class MeetingAdvanceListener implements AutoAdvanceListener {
	final AutoPlayPagerHost owner;

	MeetingAdvanceListener(AutoPlayPagerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new ShowPage3Task(this), 3000);
	}
}
