/*
 * Handles the remind-later choice in OfficialActivity. Items 0, 1 and 2 show a toast naming one,
 * two or three hours, then close the dialog and finish the activity.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class ReminderDialogListener implements DialogInterface.OnClickListener {
	final OfficialActivity activity;
	ReminderDialogListener (OfficialActivity paramOfficialActivity){
		this.activity=paramOfficialActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Toast.makeText(activity, "您先忙，1小时提醒你", Toast.LENGTH_LONG).show();
			dialog.dismiss();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, "您先忙，2小时提醒你", Toast.LENGTH_LONG).show();
			dialog.dismiss();
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity, "您先忙，3小时提醒你", Toast.LENGTH_LONG).show();
			dialog.dismiss();
			activity.finish();
			break;
		// Any other value, such as a button code, only dismisses the dialog and keeps the activity
		// open.
		default:
			dialog.dismiss();
			break;
		}
	}
}
