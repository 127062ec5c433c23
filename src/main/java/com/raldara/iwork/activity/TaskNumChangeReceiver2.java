package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the unread indicator on task-count broadcasts and ignores other actions.
 */
final class TaskNumChangeReceiver2 extends BroadcastReceiver {
    final PortalPageActivity activity;

    TaskNumChangeReceiver2(PortalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.raldara.moa.bmcc.portal.action.taskNumChange".equals(intent.getAction())) {
            // The database query runs on a new thread because onReceive runs on the main thread.
            new Thread(new TaskNumRefreshTask(this)).start();
        }
    }
}
