/*
 * Handles AddMeetActivity's network results by message code. Every message first dismisses the
 * loading dialog.
 */
package com.raldara.iwork.calendar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 会表保存和详情的界面更新处理类
 */
final class AddMeetHandler extends Handler {
	final AddMeetActivity activity;

	AddMeetHandler(AddMeetActivity addmeetactivity) {
		activity = addmeetactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideProgress();
		switch (msg.what) {
		case 0: // 提示信息
			Object errorMsg = msg.obj;
			if (errorMsg == null) {
				errorMsg = "获取数据失败";
			}
			Toast.makeText(activity.getApplicationContext(), errorMsg.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 1: // 保存成功
			Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
			// RESULT_OK makes DayMeetActivity reload its list.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2: // 显示会表详情
			activity.fillForm(activity.meeting);
			break;
		}
	}
}
