/*
 * Takes a message from a broadcast and makes it the activity's current playing message. The
 * previous one moves to lastPlayedMessage, and then code 28 goes to the activity's handler.
 */
package com.raldara.iwork.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.module.IMessage;

final class NewMessageReceiver extends BroadcastReceiver {
	final NoticeMessageActivity activity;

	NewMessageReceiver(NoticeMessageActivity paramMessageActivity) {
		this.activity=paramMessageActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		IMessage localMessage = (IMessage) paramIntent
				.getSerializableExtra("msg");
		// The old value is saved before it is overwritten. A missing "msg" extra still replaces
		// playingMessage with null.
		activity.lastPlayedMessage = activity.playingMessage;
		activity.playingMessage = localMessage;
		activity.handler.sendEmptyMessage(28);
	}
	
 
}
