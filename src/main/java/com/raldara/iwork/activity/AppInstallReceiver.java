/*
 * Reloads the local app list when a broadcast arrives, but only while no download is counted in
 * downloadingCount.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppInstallReceiver extends BroadcastReceiver {
	/**
	 * 广播接收，无下载任务时刷新本地应用
	 */
	final AllAppList activity;

	AppInstallReceiver(AllAppList activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// While any AppDownloadTask is still running, the broadcast is ignored, and the reload
		// waits for a later broadcast.
		if(activity.app.downloadingCount == 0) {
			activity.loadLocalApps();
		}
	}
	
}
