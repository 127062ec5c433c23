package com.raldara.iwork.activity;

import android.view.View;

/**
 * Click action set once a contact has loaded. It does nothing while the activity holds no contact.
 */
final class AddContactListener implements View.OnClickListener {
	final PersonalInfoActivityHandler handler;

	AddContactListener(PersonalInfoActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		if (handler.activity.contact != null) {
			handler.activity.addContact(handler.activity.contact.getUserId());
		}
	}
}
