/*
 * Routes the home button click to whichever activity hosts the contacts fragment: a portal page
 * switches to menu 0, and a contacts activity pops the fragment.
 */
package com.raldara.iwork.contact;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.PortalPageActivity;

final class HomeButtonClickListener implements View.OnClickListener {
    final ContactsFragment2 owner;

    HomeButtonClickListener(ContactsFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity parentActivity = owner.getActivity();
        // Any other host, or a null activity once the fragment is detached, fails both checks, so
        // the click does nothing.
        if (parentActivity instanceof PortalPageActivity) {
            ((PortalPageActivity) parentActivity).selectMenu(0);
        } else if (parentActivity instanceof ContactsActivity) {
            ((ContactsActivity) parentActivity).popFragment();
        }
    }
}
