/*
 * Reacts to package install and removal broadcasts. It reloads the portal menu, then marks the
 * matching row in the local appList table as installed or not installed.
 */
package com.raldara.iwork.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;

final class PackageChangeReceiver extends BroadcastReceiver {

	final PortalFragment fragment;

	PackageChangeReceiver(PortalFragment fragment) {
		this.fragment = fragment;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Package broadcasts carry a package: URI whose scheme-specific part is the package name;
		// a missing URI gives null.
		String packageName = intent.getData() == null ? null : intent
				.getData().getSchemeSpecificPart();
		Log.i("protal", "PackageChangeReceiver:" + action + "===>"
				+ packageName);
		// The menu reloads for every broadcast received, before the table update and whatever the
		// action is.
		fragment.loadMenu();
		// 转义单引号，避免拼接进 SQL 时被注入
		String escapedName = packageName == null ? null : packageName
				.replace("'", "''");
		// Actions other than added or removed leave the table unchanged.
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			IWorkApplication.getInstance().getUserStore()
					.execSQL("update appList set isInstall = 1 where packageName='"
							+ escapedName + "'");
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			IWorkApplication.getInstance().getUserStore()
					.execSQL("update appList set isInstall = 0 where packageName='"
							+ escapedName + "'");
		}
	}
}
