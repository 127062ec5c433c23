/*
 * Handles confirming a file send in NoticeMessageActivity. It builds a file message in the waiting
 * state, puts it at the head of the shown list, saves it under the current user code, refreshes
 * the adapter, and then starts the upload.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class FileSendClickListener implements android.content.DialogInterface.OnClickListener {
	private final String filePath;
	final NoticeMessageActivity activity;

	FileSendClickListener(NoticeMessageActivity paramMessageActivity,
			String paramString) {
		activity=paramMessageActivity;
		filePath = paramString;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		IMessage localMessage = new IMessage();
		localMessage.createFileMsg(activity.myJid, filePath,
				activity.myUserCode, activity.taJid, activity.groupName);
		localMessage.setState("waiting");
		// The message is listed and saved before the upload starts, so it shows as waiting while
		// uploadFileAndSend runs.
		activity.messages.add(0, localMessage);
		localMessage
				.setMyJid_zh(SettingsUtil.getUserName(activity));
		localMessage.setTaJid_zh(activity.taNickname);
		activity.messageDb.addMessage(localMessage,
				SettingsUtil.getUserCode(activity));
		activity.messageAdapter.notifyDataSetChanged();
		// This runs last, after the list, the database and the adapter already hold the message.
		activity.uploadFileAndSend(filePath, localMessage);
	}
}
