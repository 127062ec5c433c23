/*
 * Advances from the im page: onAutoAdvance posts ShowPage1Task on the host to run after 3000 ms.
 */
package com.raldara.iwork.rules.widget;

final class ImPageAdvanceListener implements AutoAdvanceListener {
	final AutoPlayPagerHost owner;

	ImPageAdvanceListener(AutoPlayPagerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new ShowPage1Task(this), 3000);
	}
}
