package com.raldara.iwork.activity;

import android.view.View;

/**
 * Same action as AddContactListener: adds the loaded contact by user id, and is ignored while no
 * contact is loaded.
 */
final class ContactActionListener implements View.OnClickListener {
    final PersonalInfoActivityHandler handler;

    ContactActionListener(PersonalInfoActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (handler.activity.contact != null) {
            handler.activity.addContact(handler.activity.contact.getUserId());
        }
    }
}
