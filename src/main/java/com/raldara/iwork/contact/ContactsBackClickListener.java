/*
 * Back-click handler for ContactsFragment whose step depends on the host activity. In
 * PortalPageActivity it selects menu 0, in ContactsActivity it pops the fragment, and in any other
 * host it does nothing.
 */
package com.raldara.iwork.contact;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.PortalPageActivity;

final class ContactsBackClickListener implements View.OnClickListener {
	ContactsBackClickListener(ContactsFragment fragment){
		this.fragment = fragment;
	}
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		if(activity instanceof PortalPageActivity){
			((PortalPageActivity)activity).selectMenu(0);
		}else if(activity instanceof ContactsActivity){
			((ContactsActivity)activity).popFragment();
		}
	}
	
	final ContactsFragment fragment;
}
