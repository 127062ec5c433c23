/*
 * Forwards the back button's click to the activity's own back handling.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class WebViewBackListener implements View.OnClickListener {
	/**
	 * 回退按钮
	 */
	final WebViewActivity activity;

	WebViewBackListener(WebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
