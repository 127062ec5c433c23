/*
 * Jumps the host's pager to page 2 with no scroll animation, then calls startAutoPlay on
 * contactsPage at position 1.
 */
package com.raldara.iwork.rules.widget;

final class ShowPage2Task implements Runnable {
	final ContactsAdvanceListener owner;

	ShowPage2Task(ContactsAdvanceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.pager.setCurrentItem(2,false);
        
        owner.owner.contactsPage.startAutoPlay();
	}
}
