/*
 * Background thread that deletes the stored messages of each given conversation through
 * MessageDao, using the current usercode setting. Chat entries are keyed by taJid and group chats
 * by group name. It reloads the activity's list once after all deletions.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

final class MessageMarkReadThread extends Thread
{
    private final ArrayList messages;
    final MessageListActivity messageListActivity;
    
    MessageMarkReadThread(final MessageListActivity activity, final ArrayList messages) {
        super();
        this.messageListActivity = activity;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // The list is cast to IMessage on iteration, so it must hold only IMessage items.
        for (final IMessage imessage : (ArrayList<IMessage>) this.messages) {
            // A new MessageDao is created for each message in the loop.
            final MessageDao messageDao = new MessageDao(this.messageListActivity);
            if ("chat".equals(imessage.getMsgType())) {
                messageDao.deleteMessages(imessage.getTaJid(), SettingsUtil.getSetting(this.messageListActivity, "usercode", ""), imessage.getMsgType());
            }
            else {
                // Types other than chat and groupchat are skipped with no deletion.
                if (!"groupchat".equals(imessage.getMsgType())) {
                    continue;
                }
                messageDao.deleteMessages(imessage.getGroupName(), SettingsUtil.getSetting(this.messageListActivity, "usercode", ""), imessage.getMsgType());
            }
        }
        // The reload runs once, after every deletion, so the list is rebuilt from the final stored
        // state.
        this.messageListActivity.loadMessages();
    }
}
