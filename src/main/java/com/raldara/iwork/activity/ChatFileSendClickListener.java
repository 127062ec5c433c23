/*
 * Turns a dialog click into an outgoing file message for the activity's current chat. The message
 * is marked waiting, added to the list, saved under the user code, and then passed with the path
 * to the activity's sendFile.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ChatFileSendClickListener implements DialogInterface.OnClickListener {
	final ChatActivity activity;
	private final String filePath;

	ChatFileSendClickListener(ChatActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	public final void onClick(DialogInterface dialog, int which) {
		IMessage message = new IMessage();
		message.createFileMsg(activity.userId, this.filePath,
				activity.myJid, activity.taJid, activity.chatType);
		message.setState("waiting");
		// The message is listed and stored before sendFile is called, so the list already shows it
		// when the send is handed off.
		activity.messages.add(message);
		message.setMyJid_zh(SettingsUtil.getUserName(activity));
		message.setTaJid_zh(activity.talkJid);
		activity.messageDao.addMessage(message,
				SettingsUtil.getUserCode(activity));
		activity.adapter.notifyDataSetChanged();
		activity.sendFile(this.filePath, message);
	}
}
