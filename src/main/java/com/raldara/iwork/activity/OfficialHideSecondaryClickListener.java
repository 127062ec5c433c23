/*
 * On a click, shows OfficialActivity's remind-later dialog and then hides the second content
 * block, contentLayout2.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class OfficialHideSecondaryClickListener implements View.OnClickListener {
	final OfficialActivity activity;
	OfficialHideSecondaryClickListener(OfficialActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}

	@Override
	public void onClick(View paramView) {
		OfficialActivity.showRemindLaterDialog(activity);
		activity.contentLayout2.setVisibility(View.GONE);
	}

}
