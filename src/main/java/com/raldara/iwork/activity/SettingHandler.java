/*
 * Handles the results that reach the settings screen as messages: version-check answers, refresh
 * failures, text notices, the share request and a finish request. Every message first dismisses
 * activity.progressDialog if it is showing. An update answer builds a dialog whose buttons are
 * UpdateConfirmListener and UpdateExitListener. The value it writes to activity.updating decides
 * whether the exit button kills the process.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.raldara.iwork.util.AppUtils;

import java.util.HashMap;

final class SettingHandler extends Handler {
	/**
	 * Handler消息处理
	 */
	final SettingActivity activity;

	SettingHandler(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		//隐藏加载框
		if(activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		// A null obj means no update info. The "latest version" toast is shown only when
		// initialCheck is false, so an automatic startup check stays silent.
		case 259:
			if(msg.obj == null){

				if(!activity.initialCheck){
					Toast.makeText(activity,"当前版本已经为最新版本！",Toast.LENGTH_SHORT).show();
				}
				SettingActivity.clearInitialCheck(activity);
				return;
			} else {
				SettingActivity.clearInitialCheck(activity);
				final HashMap updateInfo = (HashMap)msg.obj;
				String version = (String)updateInfo.get("version");
				String mustUpdate = (String)updateInfo.get("mustUpdate");

				if (version != null) {
					String oldVersion = AppUtils.getPackageVersionName(activity,
							activity.getPackageName());
					// Plain string inequality: any difference from the installed version name
					// triggers the prompt. For example, server "2.0" against installed "2.1" still
					// shows the dialog.
					if (!version.equals(oldVersion)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity).setTitle("版本升级");

						String lockVersion = "有新版本可用，版本号为：" + version + "\n\n"+Html.fromHtml((String)updateInfo.get("appRemark"));

						// mustUpdate is compared after trimming, so " 1" also counts as mandatory.
						if (mustUpdate != null && "1".equals(mustUpdate.trim())) {
							lockVersion = "有新版本可用，此版本必须升级，版本号为："
								+ version + "\n\n"+Html.fromHtml((String)updateInfo.get("appRemark"));
						}
						builder.setMessage(lockVersion);

						builder.setPositiveButton("确定",
								new UpdateConfirmListener(this,
										updateInfo));
						String cancelStr = "取消";
						if (mustUpdate != null && "0".equals(mustUpdate.trim())) {
						}
						// Mandatory updates relabel the negative button and set updating, which
						// makes UpdateExitListener kill the process when the dialog is declined.
						if (mustUpdate != null && "1".equals(mustUpdate.trim())) {
							
							cancelStr = "退出";
							activity.updating = true;
						}else{
							activity.updating = false;
						}
						builder.setNegativeButton(cancelStr+"", new UpdateExitListener(this)
								);
						builder.show();
					}

					else {
						// Without manualCheck the up-to-date result is silent; markManualCheck is
						// called after the toast decision.
						if(activity.manualCheck)
							Toast.makeText(activity,"当前版本已经为最新版本！",Toast.LENGTH_SHORT).show();
						SettingActivity.markManualCheck(activity);
					}
				}
			}
			break;
		case 260:
			if (msg.obj == null) {
				Toast.makeText(activity, "数据刷新失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "数据刷新失败:" + msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 292:
			// obj must be non-null here, since toString is called without a check.
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 295:
			Intent intent = new Intent(Intent.ACTION_VIEW);  
            // serverUrl is concatenated with an empty string, so a null value would be sent as the
            // text "null"; SettingClickListener sends 295 only when it is non-null.
            intent.putExtra("sms_body", IWorkApplication.serverUrl+"");  
            intent.setType("vnd.android-dir/mms-sms");  
            activity.startActivity(intent); 
            break;
		case 4099:
			// The shared database reference is dropped before the screen closes.
			IWorkApplication.database = null;
			activity.finish();
			break;
		case 297:
			Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:

			break;
		}

		super.handleMessage(msg);
	}

}
