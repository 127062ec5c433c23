package com.raldara.iwork.activity;

import android.view.View;

/**
 * Adds the shown contact by user id. A click before the contact loads does nothing.
 */
final class UserDetailClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	UserDetailClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.contact != null) {
			activity.addContact(activity.contact.getUserId());
		}
	}
}
