/*
 * Reacts to package install and removal broadcasts. It records the affected package name on
 * AppCenterActivity, reloads the grid and requests an upgrade check on install. It then sets
 * isInstall in the user store's appList table to 1 or 0 to match.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class PackageChangeReceiver extends BroadcastReceiver {
	
	final AppCenterActivity activity;
	
	PackageChangeReceiver(AppCenterActivity activity) {
		super();
		this.activity = activity;
	}
		
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The package name is the scheme-specific part of the data URI, so "package:com.example.x"
		// gives "com.example.x".
		activity.packageName = intent.getData().getSchemeSpecificPart();
		Log.i("protal", "PackageChangeReceiver:"+action+"===>"+activity.packageName);
		activity.loadApps();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			AppCenterActivity.requestAppUpgrade(activity);
		}
		
		//包名中的单引号转义后再拼入 SQL
		String escapedName = String.valueOf(activity.packageName).replace("'", "''");
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			activity.app.getUserStore().execSQL("update appList set isInstall = 1 where packageName='"+escapedName+"'");
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			activity.app.getUserStore().execSQL("update appList set isInstall = 0 where packageName='"+escapedName+"'");
		}
	}
}
