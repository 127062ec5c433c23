/*
 * Closes the hosting portal activity on click; the fragment must be attached to a
 * PortalPageActivity, or the cast throws.
 */
package com.raldara.iwork.contact;

import android.view.View;

import com.raldara.iwork.activity.PortalPageActivity;

final class PortalExitClickListener implements View.OnClickListener {

	final PortalFragment fragment;

	PortalExitClickListener(PortalFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((PortalPageActivity) fragment.getActivity()).finish();
	}

}
