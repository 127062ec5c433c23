/*
 * Click listener for a row button in AppListAdapter2: it marks its ToggleSetting as not shown and
 * asks the adapter to redraw.
 */
package com.raldara.iwork.activity;

import android.view.View;

import com.raldara.iwork.contact.ToggleSetting;

final class AppOperationClickListener implements View.OnClickListener {
	
	final AppListAdapter2 listAdapter2;
	private final ToggleSetting appInfo;
	/**
	 * Always true, so onClick always passes false to setShown.
	 */
	private final boolean selected;
	
	AppOperationClickListener(AppListAdapter2 listAdapter2, ToggleSetting appInfo) {
		super();
		this.listAdapter2 = listAdapter2;
		this.appInfo = appInfo;
		this.selected = true;
	}

	@Override
	public void onClick(View v) {
		appInfo.setShown(!selected);
		listAdapter2.notifyDataSetChanged();
	}
	
}
