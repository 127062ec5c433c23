/*
 * Broadcast receiver for MessageFragment that handles two actions. A delete action removes the
 * conversations whose partner JID or group name was selected, then deletes them. A task-count
 * change reloads the message list.
 */
package com.raldara.iwork.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.module.IMessage;

import java.util.ArrayList;

final class MessageEventReceiver extends BroadcastReceiver {

	MessageEventReceiver(MessageFragment fragment){
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent)
	{
		if ("action_message_delect".equals(intent.getAction())){ //接收到了删除了聊天记录
			ArrayList<IMessage>  deleteList = new ArrayList<IMessage>();
			// Walks backwards so that removing index i does not shift the entries still to visit.
			// Each selected id is used up by its first match, so one id removes at most one
			// message.
			for (int i = fragment.messages.size() - 1; i >= 0; i--)
			{
				IMessage message = fragment.messages.get(i);
				for(int j = 0 ; j < fragment.selectedIds.size(); j++){
					if(fragment.selectedIds.get(j).equals(message.getTaJid()) || fragment.selectedIds.get(j).equals(message.getGroupName())){
						deleteList.add(message);
						fragment.messages.remove(i);
						fragment.selectedIds.remove(j);
						break;
					}
				}
			}
			// The selection is cleared before the removed conversations are deleted.
			fragment.clearSelection();
			fragment.deleteConversations(deleteList);
		}else if("com.raldara.moa.bmcc.portal.action.taskNumChange".equals(intent.getAction())){
			fragment.loadMessages();
		}
	}
	final MessageFragment fragment;
}
