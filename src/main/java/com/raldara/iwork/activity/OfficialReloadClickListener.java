package com.raldara.iwork.activity;

import android.view.View;

final class OfficialReloadClickListener implements View.OnClickListener {
	final OfficialActivity activity;
	OfficialReloadClickListener(OfficialActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Reload reruns the same loadMessage call as retry.
		activity.loadMessage();
	}
}
