/*
 * On a click, resets OrgInfoActivity's page number and loads that page again.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class OrgInfoRefreshClickListener implements View.OnClickListener {
	final OrgInfoActivity activity;
	OrgInfoRefreshClickListener(OrgInfoActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		// The reset must come first so loadPage gets the reset value. If it leaves pageNo at 1,
		// OrgInfoHandler clears the old rows before adding the new ones.
		OrgInfoActivity.resetPageNo(activity);
		activity.loadPage(activity.pageNo);
	}

}
