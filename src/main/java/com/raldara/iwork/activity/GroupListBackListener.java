/*
 * Finishes the group list activity when its view is clicked.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class GroupListBackListener implements View.OnClickListener {
	final GroupListActivity activity;
	GroupListBackListener(GroupListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
