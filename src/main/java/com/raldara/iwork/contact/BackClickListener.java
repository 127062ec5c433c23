/*
 * Handles the level's title-bar back button: pops through the host ContactsFragment when one is
 * set, otherwise through ContactsFragment2's child back stack.
 */
package com.raldara.iwork.contact;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	public BackClickListener(ContactLevelFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final ContactLevelFragment fragment;

	@Override
	public void onClick(View view) {
		if (fragment.hostCallback != null) {
			fragment.hostCallback.popBackStackIfAny();
		} else {
			fragment.contactsFragment.goBack();
		}
	}
}
