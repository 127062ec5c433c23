/*
 * Keeps SelectionManager in step with a contact row's checkbox: checking adds the user and
 * unchecking removes it, except for the signed-in user.
 */
package com.raldara.iwork.contact;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;

final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

	public ContactCheckListener(ContactListAdapter adapter,
			IWork_Contact contact) {
		super();
		this.adapter = adapter;
		this.contact = contact;
	}

	private final IWork_Contact contact;
	final ContactListAdapter adapter;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SelectionManager.getInstance().addUser((IWork_USER) contact);
		} else {
			// The signed-in user cannot be deselected; setChecked(true) runs this listener again
			// with isChecked true, which calls addUser for that same user.
			if (((IWork_USER) contact).getUserCode() != null
					&& ((IWork_USER) contact).getUserCode().equals(
							SettingsUtil
									.getUserCode(IWorkApplication.getInstance()))) {
				Toast.makeText(adapter.context, "不能删除自己", Toast.LENGTH_SHORT)
						.show();
				buttonView.setChecked(true);
				return;
			}
			SelectionManager.getInstance().removeUser((IWork_USER) contact);
		}
	}
}
