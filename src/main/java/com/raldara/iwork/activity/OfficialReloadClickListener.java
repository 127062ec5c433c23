package com.raldara.iwork.activity;

import android.view.View;

final class OfficialReloadClickListener implements View.OnClickListener {
	final OfficialActivity activity;
	OfficialReloadClickListener(OfficialActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Reload opens the content screen, the same call as retry.
		OfficialActivity.openOfficialContent(activity);
	}
}
