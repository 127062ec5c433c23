/*
 * On a dialog click, builds a fresh image message from the stored path for the current chat and
 * marks it waiting. It then adds it to the list, saves it with the user code, refreshes the
 * adapter, and passes path and message to sendFile.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ChatImageRetryClickListener implements
		DialogInterface.OnClickListener {
	final ChatActivity activity;
	private final String imagePath;

	ChatImageRetryClickListener(ChatActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	public final void onClick(DialogInterface dialog, int which) {
		IMessage message = new IMessage();
		message.createImageMsg(activity.userId, this.imagePath,
				activity.myJid, activity.taJid, activity.chatType);
		message.setState("waiting");
		// Both display names are set before addMessage receives the message, unlike the file
		// listener, which sets them after listing it.
		message.setMyJid_zh(SettingsUtil.getUserName(activity));
		message.setTaJid_zh(activity.talkJid);
		activity.messages.add(message);
		activity.messageDao.addMessage(message,
				SettingsUtil.getUserCode(activity));
		activity.adapter.notifyDataSetChanged();
		activity.sendFile(this.imagePath, message);
	}
}
