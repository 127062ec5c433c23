/*
 * Dispatches clicks on the settings screen by view id. Some clicks open other screens. Others
 * start a version check or cache clearing, send a share request through the activity's handler, or
 * log out. The version check shows a loading dialog stored in activity.progressDialog, and
 * SettingHandler dismisses it when any message arrives.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.service.MyQQService;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;

final class SettingClickListener implements View.OnClickListener {
	

	final SettingActivity activity;

	private SettingClickListener(SettingActivity activity){
		this.activity = activity;
	}

	SettingClickListener(SettingActivity activity, byte marker){
		this(activity);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_message_set: {
			Intent i = new Intent(activity, PersonalInfo.class);
			activity.startActivity(i);
		}
			break;
		case R.id.item_messageset:
			Intent i = new Intent(activity, MessageNotifySet.class);
			activity.startActivity(i);
			break;
		case R.id.item_checkVersion:
			activity.checkNewVersion();
			// The dialog is created after checkNewVersion returns and is kept on the activity, so
			// SettingHandler can dismiss it when the result message arrives.
			activity.progressDialog = AppUtils.createLoadingDialog(activity);
			activity.progressDialog.show();
			break;
		case R.id.item_clearCache:
			// The success toast appears before the background clearing has run.
			Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
			SettingActivity.startBackgroundTask(activity);
			break;
		case R.id.item_about: {
			Intent intent = new Intent(activity, AboutActivity.class);
			activity.startActivity(intent);
		}
		
		
			
			break;
		case R.id.item_share_layout:
			Toast.makeText(activity, "分享应用", Toast.LENGTH_SHORT).show();
			if(IWorkApplication.serverUrl !=null) {
			// Message 295 makes SettingHandler open the SMS composer prefilled with serverUrl.
			activity.handler.sendEmptyMessage(295);
			} else {
				SettingActivity.noOp();
			}
			break;
		case R.id.item_exit_layout:
			Intent ii = new Intent(this.activity,MyQQService.class);
			
			activity.stopService(ii);
			// The "isuse" flag is written before the process is killed, because nothing after
			// killProcess can be relied on to run.
			SettingsUtil.putBooleanSetting(activity,"isuse",false);
			android.os.Process.killProcess(android.os.Process.myPid());
			activity.finish();
			break;
		case R.id.item_switch_account:
			//切换账号
			SettingsUtil.putBooleanSetting(activity,"isuse",false);
			Intent ii2 = new Intent(this.activity,MyQQService.class);
			activity.stopService(ii2);
			// The shared database reference is dropped before LoginActivity starts;
			// FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing LoginActivity in the
			// task.
			IWorkApplication.database = null;
			Intent iii = new Intent(activity, LoginActivity.class);
			iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(iii);
			activity.finish();
			
			break;
		}
	}

}
