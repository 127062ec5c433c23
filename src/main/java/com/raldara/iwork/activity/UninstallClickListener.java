/*
 * Asks the system to uninstall the package of one app row when its button is clicked.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallClickListener implements View.OnClickListener {
	/**
	 * 卸载应用
	 */
	final AppListAdapter owner;
	
	private final AppInfo2 appInfo;

	UninstallClickListener(AppListAdapter owner, AppInfo2 appInfo){
		this.owner = owner;
		this.appInfo = appInfo;
	}
	@Override
	public void onClick(View v) {
		// The "package:" scheme URI with ACTION_DELETE is what the system uninstaller expects.
		Uri packageURI = Uri.parse("package:" + appInfo.packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		owner.appList.startActivity(uninstallIntent);
	}

}
