/*
 * Starts downloading the update when the user accepts the update dialog that SettingHandler
 * builds.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import java.util.HashMap;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * 应用更新
	 */
	final SettingHandler handler;
    private final HashMap updateInfo;

	UpdateConfirmListener(SettingHandler handler,HashMap updateInfo){
		this.handler = handler;
		this.updateInfo = updateInfo;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The update map's "appUrl" entry is the download address passed to
		// SettingActivity.downloadApk.
		String appUrl = (String)updateInfo.get("appUrl");
		SettingActivity.downloadApk(handler.activity, appUrl);
	}

}
