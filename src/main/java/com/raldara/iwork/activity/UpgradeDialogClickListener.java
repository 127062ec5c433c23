/*
 * Positive-button listener for the upgrade dialog that AppCenterHandler builds. It calls
 * AppCenterActivity.downloadApk with the activity, its user store and the "newPackageUrl" value
 * from the map the dialog displayed. The which argument is ignored, so any button given this
 * listener starts the download.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import java.util.HashMap;

final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
	
	final AppCenterHandler handler;
	private final HashMap<String, String> dataMap;
	
	UpgradeDialogClickListener(AppCenterHandler handler, HashMap<String, String> dataMap) {
		super();
		this.handler = handler;
		this.dataMap = dataMap;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppCenterActivity.downloadApk(handler.activity, handler.activity.app.getUserStore(), dataMap.get("newPackageUrl"));
	}
	
}
