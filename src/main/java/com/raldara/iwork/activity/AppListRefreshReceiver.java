/*
 * Makes AppCenterActivity rebuild its app grid through loadApps whenever any intent arrives,
 * whatever its action or extras.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppListRefreshReceiver extends BroadcastReceiver {
	
	final AppCenterActivity activity;
	
	AppListRefreshReceiver(AppCenterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadApps();
	}
}
