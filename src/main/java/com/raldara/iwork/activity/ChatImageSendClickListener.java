/*
 * Turns a dialog click into a new image message for the activity's current chat and marks it
 * waiting. It fills in both display names, lists and saves it, then hands the path and message to
 * the activity's sendFile.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ChatImageSendClickListener implements DialogInterface.OnClickListener {
	final ChatActivity activity;
	private final String imagePath;

	ChatImageSendClickListener(ChatActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	public final void onClick(DialogInterface dialog, int which) {
		IMessage message = new IMessage();
		message.createImageMsg(activity.userId, this.imagePath,
				activity.myJid, activity.taJid, activity.chatType);
		message.setState("waiting");
		message.setMyJid_zh(SettingsUtil.getUserName(activity));
		message.setTaJid_zh(activity.talkJid);
		activity.messages.add(message);
		activity.messageDao.addMessage(message,
				SettingsUtil.getUserCode(activity));
		// The adapter is refreshed before sendFile, so the waiting entry is drawn before sending
		// starts.
		activity.adapter.notifyDataSetChanged();
		activity.sendFile(this.imagePath, message);
	}
}
