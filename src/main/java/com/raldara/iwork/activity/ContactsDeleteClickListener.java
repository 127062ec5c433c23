/*
 * On confirmation, deletes the selected user through the activity's deleteContact. It then starts
 * a thread that removes the same user as an XMPP friend, so that call does not block the dialog's
 * thread.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

final class ContactsDeleteClickListener implements
		DialogInterface.OnClickListener {
	final ContactsActivity activity;

	ContactsDeleteClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.deleteContact(this.activity.selectedUser.getUserId());
		new Thread(new ContactsDeleteRunnable(this)).start();
	}
}
