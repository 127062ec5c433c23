package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

/**
 * Loads the stored user's conversations off the main thread and then posts 1 to the handler.
 */
final class MessageLoadThread extends Thread
{
    final MessageListActivity messageListActivity;
    
    MessageLoadThread(final MessageListActivity activity) {
        super();
        this.messageListActivity = activity;
    }

    @Override
    public final void run() {
        final MessageDao messageDao = new MessageDao(this.messageListActivity);
        final String setting = SettingsUtil.getSetting(this.messageListActivity, "usercode", "");
        final ArrayList<IMessage> conversations = messageDao.getConversations(setting);
        // A null result keeps the current list and posts nothing, so the loading dialog stays up.
        // The handler refills the shown list with the loaded one on the UI thread.
        if (conversations != null) {
            this.messageListActivity.handler.obtainMessage(1, conversations).sendToTarget();
        }
    }
}
