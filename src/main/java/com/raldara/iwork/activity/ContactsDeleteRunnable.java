/*
 * Removes the activity's selected user from the XMPP friend list, addressing them as user code,
 * "@" and XmppManager's service name; code u1 with service name s gives u1@s. selectedUser is read
 * when the thread runs, not when it was started.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.service2.XmppManager;

final class ContactsDeleteRunnable implements Runnable {
	final ContactsDeleteClickListener parent;

	ContactsDeleteRunnable(ContactsDeleteClickListener parent) {
		this.parent = parent;
	}

	public final void run() {
		XmppManager
				.getInstance(parent.activity.getApplicationContext())
				.deleteFriend(
						parent.activity.selectedUser
								.getUserCode()
								+ "@"
								+ XmppManager.getInstance(
										parent.activity
												.getApplicationContext())
										.getServiceName2());
	}
}
