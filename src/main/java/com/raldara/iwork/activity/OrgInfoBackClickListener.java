/*
 * On a click, sends OrgInfoActivity back as if the back key had been pressed.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class OrgInfoBackClickListener implements View.OnClickListener {
	final OrgInfoActivity activity;
	OrgInfoBackClickListener(OrgInfoActivity paramOrgActivity ){
		this.activity=paramOrgActivity;
	}

	@Override
	public void onClick(View paramView) {
		activity.onBackPressed();
	}

}
