package com.raldara.iwork.activity;

import android.view.View;

final class OfficialHideClickListener implements View.OnClickListener {
	final OfficialActivity activity;
	OfficialHideClickListener(OfficialActivity paramOfficialActivity){
	    this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Shows the remind-later dialog first, then hides only the first content block.
		OfficialActivity.showRemindLaterDialog(activity);
		activity.contentLayout1.setVisibility(View.GONE);
	}

}
