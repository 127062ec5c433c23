/*
 * Closes the web page activity when a dialog button using this listener is pressed.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

final class WebViewCloseListener implements DialogInterface.OnClickListener {
	/**
	 * 对话框确认后关闭页面
	 */
	final WebViewActivity activity;

	WebViewCloseListener(WebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
