package com.raldara.iwork.activity;

/**
 * Reloads contacts on whatever thread runs it.
 */
final class ContactsRefreshRunnable implements Runnable {
	final ContactsHandler handler;

	ContactsRefreshRunnable(ContactsHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.activity.loadContacts();
	}
}
