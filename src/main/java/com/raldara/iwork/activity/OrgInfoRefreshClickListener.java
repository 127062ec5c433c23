package com.raldara.iwork.activity;

import android.view.View;

final class OrgInfoRefreshClickListener implements View.OnClickListener {
	final OrgInfoActivity activity;
	OrgInfoRefreshClickListener(OrgInfoActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		activity.refreshAction();
		// Reloads the current page number rather than starting over from page 1.
		activity.loadPage(activity.pageNo);
	}

}
