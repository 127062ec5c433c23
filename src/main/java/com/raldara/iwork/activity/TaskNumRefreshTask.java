package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.util.SettingsUtil;

import java.util.List;

/**
 * Posts 2 when the current user has unread messages. A null or empty result sends nothing, so an
 * indicator already shown is not cleared here.
 */
final class TaskNumRefreshTask implements Runnable {
    final TaskNumChangeReceiver2 receiver;

    TaskNumRefreshTask(TaskNumChangeReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        List messages = new MessageDao(
                receiver.activity.getApplicationContext())
                .getUnreadMessages(SettingsUtil.getUserCode(IWorkApplication.getInstance()));

        if (messages != null && messages.size() > 0) {
            receiver.activity.exitHandler.sendEmptyMessage(2);
        }
    }
}
