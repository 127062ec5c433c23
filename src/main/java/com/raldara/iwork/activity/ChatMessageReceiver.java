/*
 * Takes the serialized message under "msg" from a broadcast, records it as the activity's playing
 * message, and posts what 28 so the activity's handler reacts.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.module.IMessage;

final class ChatMessageReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	ChatMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		IMessage message = (IMessage) intent
				.getSerializableExtra("msg");
		// The old playing message must be copied to selectedMessage before it is overwritten on
		// the next line.
		activity.selectedMessage = activity.playingMessage;
		activity.playingMessage = message;
		activity.handler.sendEmptyMessage(28);
	}
}
