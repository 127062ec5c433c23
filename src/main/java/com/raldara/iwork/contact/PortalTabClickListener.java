/*
 * Switches the hosting PortalPageActivity to menu index 2 on click; the cast needs the fragment to
 * sit in that activity.
 */
package com.raldara.iwork.contact;

import android.view.View;

import com.raldara.iwork.activity.PortalPageActivity;

final class PortalTabClickListener implements View.OnClickListener {

	final PortalFragment fragment;

	PortalTabClickListener(PortalFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((PortalPageActivity) fragment.getActivity()).selectMenu(2);
	}

}
