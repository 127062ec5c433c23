/*
 * Forwards chat broadcasts to BaseChatActivity by action. A receive action carrying a non-null
 * "msg" extra goes to onMessage, and the send action goes to onMessageReceived.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.module.IMessage;

final class ChatMessageReceiver2 extends BroadcastReceiver {
	
	final BaseChatActivity activity;
	
	ChatMessageReceiver2(BaseChatActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		IMessage message = (IMessage)intent.getSerializableExtra("msg");
		if (message!=null && "action_xmpp_receive_message".equals(intent.getAction())) {
			activity.onMessage(message);
		} else if ("action_xmpp_send_message".equals(intent.getAction())) {
			activity.onMessageReceived(message);
		}
	}
}
