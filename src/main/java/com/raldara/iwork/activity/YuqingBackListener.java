/*
 * Forwards the back button's click to the list activity's back handling.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class YuqingBackListener implements View.OnClickListener { 
	/**
	 * 返回按钮
	 */
	final YuqingListActivity activity;

	YuqingBackListener(YuqingListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
