/*
 * One instance is shared by several MessageNotifySet views and tells them apart by view id;
 * unknown ids are ignored. The picker intent asks only for notification-type sounds and carries
 * its own dialog title, so the user chooses among alert tones rather than ringtones.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import com.raldara.iwork.R;

/**
 * Back closes the screen; the sound row opens the ringtone picker, whose result (request code 1)
 * MessageNotifySet.onActivityResult stores.
 */
final class NotifySetClickListener implements View.OnClickListener {
	final MessageNotifySet activity;

	NotifySetClickListener(MessageNotifySet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIV:
			activity.finish();
			break;
		case R.id.setting_message_soundsrc_layout:
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置提示音");
			activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
