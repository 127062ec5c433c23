package com.raldara.iwork.activity;

import android.content.DialogInterface;

/**
 * Handles the negative button of the update dialog. The process is killed only when SettingHandler
 * marked the update as mandatory; otherwise the dialog simply closes.
 */
final class UpdateExitListener implements DialogInterface.OnClickListener {
	/**
	 * 应用更新
	 */
	final SettingHandler handler;

	UpdateExitListener(SettingHandler handler){
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(handler.activity.updating){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
