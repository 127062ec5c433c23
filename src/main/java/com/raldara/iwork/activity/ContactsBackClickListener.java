/*
 * Ends the contacts activity when the view this listener is attached to is clicked.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class ContactsBackClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ContactsBackClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
