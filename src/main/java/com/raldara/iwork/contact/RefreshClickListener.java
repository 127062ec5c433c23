/*
 * Starts a new contacts version check on the owning fragment each time the refresh view is
 * clicked.
 */
package com.raldara.iwork.contact;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ContactsFragment2 owner;

    RefreshClickListener(ContactsFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        owner.syncContactVersion();
    }
}
