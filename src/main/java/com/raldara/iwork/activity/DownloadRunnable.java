/*
 * Asks the service matching the download action to fetch the URL, passing it as both "url" and
 * "remoteUrl" and setting "notice" to "1". AppCenterActivity provides the context that starts the
 * service.
 */
package com.raldara.iwork.activity;

import android.content.Intent;

final class DownloadRunnable implements Runnable {
	
	final AppCenterActivity activity;
	private final String url;
	
	DownloadRunnable(AppCenterActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		Intent service = new Intent("com.raldara.moa.bmcc.portal.action.download")
		.putExtra("url", url)
		.putExtra("remoteUrl", url)
		.putExtra("notice", "1");
		activity.startService(service);
	}
}
