/*
 * Background thread that deletes one conversation's stored messages through MessageDao for the
 * current usercode, then reloads the activity's list. The key depends on the message type: taJid
 * for chat and normal, group name for groupchat.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class MessageSingleReadThread extends Thread
{
    private final IMessage message;
    final MessageListActivity messageListActivity;
    
    MessageSingleReadThread(final MessageListActivity activity, final IMessage message) {
        super();
        this.messageListActivity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        final MessageDao messageDao = new MessageDao(this.messageListActivity);
        if ("chat".equals(this.message.getMsgType())) {
            // The usercode setting defaults to an empty string when none is stored.
            messageDao.deleteMessages(this.message.getTaJid(), SettingsUtil.getSetting(this.messageListActivity, "usercode", ""), this.message.getMsgType());
        }
        else if ("groupchat".equals(this.message.getMsgType())) {
            messageDao.deleteMessages(this.message.getGroupName(), SettingsUtil.getSetting(this.messageListActivity, "usercode", ""), this.message.getMsgType());
        }
        else if ("normal".equals(this.message.getMsgType())) {
            messageDao.deleteMessages(this.message.getTaJid(), SettingsUtil.getSetting(this.messageListActivity, "usercode", ""), this.message.getMsgType());
        }
        // The reload runs even when the type matched nothing and nothing was deleted.
        this.messageListActivity.loadMessages();
    }
}
