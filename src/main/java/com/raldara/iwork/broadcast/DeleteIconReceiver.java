/*
 * Any broadcast it receives recursively deletes the application's icon directory through AppUtils,
 * whatever the intent's action or extras.
 */
package com.raldara.iwork.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.util.AppUtils;

public class DeleteIconReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.deleteRecursively(IWorkApplication.getIconDir());
	}
}
