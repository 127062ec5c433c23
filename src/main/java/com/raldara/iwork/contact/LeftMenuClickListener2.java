/*
 * Left title-bar button handler for SettingsFragment. It casts the host activity to
 * PortalPageActivity and selects menu 0.
 */
package com.raldara.iwork.contact;

import android.view.View;

import com.raldara.iwork.activity.PortalPageActivity;

final class LeftMenuClickListener2 implements View.OnClickListener
{

  LeftMenuClickListener2(SettingsFragment settingsFragment)
  {
	  this.fragment = settingsFragment;
  }


	@Override
	public void onClick(View v) {
		((PortalPageActivity)fragment.getActivity()).selectMenu(0);
	}
	final SettingsFragment fragment;
}
