/*
 * Receiver for MessageListActivity's delete-mode and task-change broadcasts. On the delete action
 * it pulls every message whose taJid or group name matches a selected id out of the shown list. It
 * then exits delete mode and passes the removed messages to deleteMessages. The task-number change
 * action just reloads the list.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.module.IMessage;

import java.util.ArrayList;

final class MessageListReceiver extends BroadcastReceiver
{
    final MessageListActivity messageListActivity;
    
    MessageListReceiver(final MessageListActivity activity) {
        super();
        this.messageListActivity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("action_message_delect".equals(intent.getAction())) {
            final ArrayList<IMessage> list = new ArrayList<IMessage>();
            // Walking backwards lets remove(i) run without shifting the indices still to be
            // visited.
            for (int i = this.messageListActivity.messages.size() - 1; i >= 0; --i) {
                final IMessage imessage = this.messageListActivity.messages.get(i);
                for (int j = 0; j < this.messageListActivity.selectedMessages.size(); ++j) {
                    // A selected id matches a chat by its taJid or a group by its group name.
                    if (this.messageListActivity.selectedMessages.get(j).equals(imessage.getTaJid()) || this.messageListActivity.selectedMessages.get(j).equals(imessage.getGroupName())) {
                        list.add(imessage);
                        this.messageListActivity.messages.remove(i);
                        // The matched id is consumed, so each selected id removes at most one
                        // message. For example, with messages [A, B] and selected [B's jid], i=1
                        // removes B and the id, and i=0 finds nothing for A.
                        this.messageListActivity.selectedMessages.remove(j);
                        break;
                    }
                }
            }
            // Delete mode is left before the removed messages are passed on for deletion.
            this.messageListActivity.exitDeleteMode();
            MessageListActivity.deleteMessages(this.messageListActivity, list);
            return;
        }
        if ("com.raldara.moa.bmcc.portal.action.taskNumChange".equals(intent.getAction())) {
            this.messageListActivity.loadMessages();
        }
    }
}
