/*
 * Click listener that finishes the ContactListActivity given to its constructor, whichever view
 * was clicked.
 */
package com.raldara.iwork.activity.contact;

import android.view.View;

final class ContactBackListener implements View.OnClickListener {
	final ContactListActivity activity;

	ContactBackListener(ContactListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		activity.finish();
	}
}
