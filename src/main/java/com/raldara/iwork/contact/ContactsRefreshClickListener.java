/*
 * Refresh click handler that calls ContactsFragment.loadTree with null and true to reload the
 * contact tree.
 */
package com.raldara.iwork.contact;

import android.view.View;

final class ContactsRefreshClickListener implements View.OnClickListener
{

	ContactsRefreshClickListener(ContactsFragment fragment){
		this.fragment = fragment;
	}

    public void onClick(View v)
    {
      fragment.loadTree(null, true);
    }
    final ContactsFragment fragment;
}
