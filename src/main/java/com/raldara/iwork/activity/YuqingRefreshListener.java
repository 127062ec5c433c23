/*
 * Reloads the list from the first page when the refresh button is clicked.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class YuqingRefreshListener implements View.OnClickListener {
	/**
	 * 刷新按钮
	 */
	final YuqingListActivity activity;

	YuqingRefreshListener(YuqingListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The page number is reset before loading, so YuqingListHandler sees page 1 and replaces
		// the list instead of appending.
		YuqingListActivity.resetPageNo(activity);
		activity.loadPage(activity.pageNo);
	}

}
