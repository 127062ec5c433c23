/*
 * Keeps the shared SelectionManager in step with a contact row's checkbox: checking adds the user
 * and unchecking removes it, except that the signed-in user's own row cannot be unchecked.
 */
package com.raldara.iwork.contact;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;

final class ContactCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ContactListAdapter2 contactAdapter;
    private final IWork_Contact contact;

    ContactCheckedListener(ContactListAdapter2 adapter, IWork_Contact contact) {
        this.contactAdapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            SelectionManager.getInstance().addUser((IWork_USER) this.contact);
        } else {
            // The contact's user code is compared with the stored code of the current user; a null
            // code skips this check and goes straight to removal.
            if (((IWork_USER) this.contact).getUserCode() != null && ((IWork_USER) this.contact).getUserCode().equals(SettingsUtil.getUserCode(IWorkApplication.getInstance()))) {
                Toast.makeText(contactAdapter.context, "不能删除自己", Toast.LENGTH_SHORT).show();
                // Re-checking the box fires this listener again with checked true, so addUser is
                // called once more for the same user.
                view.setChecked(true);
            } else {
                SelectionManager.getInstance().removeUser((IWork_USER) this.contact);
            }
        }
    }
}
