/*
 * Advances from the contacts page: onAutoAdvance posts ShowPage2Task on the host to run after 3000
 * ms.
 */
package com.raldara.iwork.rules.widget;

final class ContactsAdvanceListener implements AutoAdvanceListener {
	final AutoPlayPagerHost owner;

	ContactsAdvanceListener(AutoPlayPagerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onAutoAdvance() {
		owner.postDelayed(new ShowPage2Task(this), 3000);
	}
}
