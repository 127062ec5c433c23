package com.raldara.iwork.activity;

import android.view.View;

final class OfficialRetryClickListener implements View.OnClickListener {
	final OfficialActivity activity;
	OfficialRetryClickListener(OfficialActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Retry opens the content screen, the same call the reload button makes.
		OfficialActivity.openOfficialContent(activity);
	}
}
