/*
 * Dispatches AppCenterActivity's background results by message code. Depending on the code, it
 * stores pushed text in shared preferences, shows the version-upgrade dialog, reloads the app
 * grid, keeps per-package request parameters or opens a downloaded file. The upgrade dialog passes
 * its data map to UpgradeDialogClickListener. That listener reaches the activity again through
 * this handler's activity field.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SharedPrefs;

import java.util.HashMap;

final class AppCenterHandler extends Handler {
	
	final AppCenterActivity activity;
	
	AppCenterHandler(AppCenterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4:
			String message = (String)msg.obj;
			if (message!=null) {
				// Code 4 only writes when obj is a non-null String, so a null obj leaves the
				// stored "haveMessage" value unchanged.
				SharedPrefs.putValue((Context) activity, "haveMessage", (Object) message);
			}
			break;
		case 3:
			//检查版本更新后的处理
			if (msg.obj!=null) {
				@SuppressWarnings("unchecked")
				final HashMap<String, String> dataMap = (HashMap<String, String>)msg.obj;
				// isUpgrade sets the dialog mode after trimming. "1" makes the dialog
				// non-cancelable with the mandatory wording and no cancel button. null or "0" adds
				// a cancel button. Any other value gives the optional wording but no cancel
				// button.
				final String isUpgrade = dataMap.get("isUpgrade");
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
				.setTitle("版本升级")
				.setMessage("有新版本可用，版本号为："+dataMap.get("newVersion")+"\n\n"+Html.fromHtml(dataMap.get("appRemark")));
				
				//强制升级
				if (isUpgrade!=null && "1".equals(isUpgrade.trim())) {
					alertDialog.setCancelable(false);
					alertDialog
					.setMessage("有新版本可用，此版本必须升级，版本号为："+dataMap.get("newVersion")+"\n\n"+Html.fromHtml(dataMap.get("appRemark")));
				}
				
				
				alertDialog.setPositiveButton("确定", new UpgradeDialogClickListener(this, dataMap));
				
				if (isUpgrade==null || "0".equals(isUpgrade.trim())) {
					alertDialog.setNegativeButton("取消", null);
				}
				
				alertDialog.show();
			}
			break;
		case 999:
			activity.loadApps();
			break;
		case 293:
			activity.loadApps();
			// After reloading, the taskNumChange broadcast carries the application's userSession
			// under the "taskNum" extra.
			activity.sendBroadcast(new Intent("com.raldara.moa.bmcc.portal.action.taskNumChange")
							.putExtra("taskNum", 
									((IWorkApplication)activity.getApplication()).userSession));
			break;
		case 5:
			// The map replaces any earlier one. AppItemClickListener looks up a package name here
			// and, on a hit, shows the value as a toast instead of launching the app.
			activity.requestParams = (HashMap<String, String>)msg.obj;
			break;
		case 100:
			activity.startActivity(AppUtils.createViewFileIntent((String)msg.obj));
			break;
		case 101:
			activity.startActivity(AppUtils.createViewFileIntent((String)msg.obj));
			break;
		default:
			break;
		}
	}
}
