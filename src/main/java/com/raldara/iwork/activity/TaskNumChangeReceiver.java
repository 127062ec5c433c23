/*
 * On a broadcast whose action equals the task-count change string, refreshes contact presence by
 * calling ContactsActivity.refreshPresence directly inside onReceive. ContactsHandler, by
 * contrast, starts a new thread for it, and other actions are ignored.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskNumChangeReceiver extends BroadcastReceiver {
	final ContactsActivity activity;

	TaskNumChangeReceiver(ContactsActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if ("com.raldara.moa.bmcc.portal.action.taskNumChange".equals(intent.getAction())) {
			ContactsActivity.refreshPresence(activity);
		}

	}
}
