/*
 * On a click, finishes the OfficeListActivity.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class OfficeListCloseClickListener implements View.OnClickListener {
	final OfficeListActivity activity;
     OfficeListCloseClickListener(OfficeListActivity paramOfficeListActivity){
     	this.activity=paramOfficeListActivity;
     }
	@Override
	public void onClick(View paramView) {
		activity.finish();
	}

}
