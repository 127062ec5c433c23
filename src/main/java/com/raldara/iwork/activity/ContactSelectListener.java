/*
 * Keeps the shared SelectionManager in step with one contact row's checkbox. Checking adds the
 * row's user and unchecking removes it. ContactsListAdapter clears the previous listener before
 * restoring the box state, so rebinding a row does not trigger this.
 */
package com.raldara.iwork.activity;

import android.widget.CompoundButton;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SelectionManager;

final class ContactSelectListener implements CompoundButton.OnCheckedChangeListener {
	final ContactsListAdapter adapter;
	private final IWork_USER USER;

	ContactSelectListener(ContactsListAdapter adapter, IWork_USER user) {
		this.adapter = adapter;
		this.USER = user;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			SelectionManager.getInstance().addUser(this.USER);
		} else {
			SelectionManager.getInstance().removeUser(this.USER);
		}
	}
}
