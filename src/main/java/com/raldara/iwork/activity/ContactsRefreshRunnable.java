package com.raldara.iwork.activity;

/**
 * Refreshes the contacts' presence off the UI thread; ContactsHandler sorts and shows them on 1.
 */
final class ContactsRefreshRunnable implements Runnable {
	final ContactsHandler handler;

	ContactsRefreshRunnable(ContactsHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		ContactsActivity.refreshPresence(handler.activity);
	}
}
