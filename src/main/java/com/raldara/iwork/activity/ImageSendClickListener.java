/*
 * Handles confirming an image send in NoticeMessageActivity. It builds an image message for the
 * picked path, marks it waiting, puts it at position 0 of the list, saves it under the user code,
 * refreshes the adapter, and then uploads it.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ImageSendClickListener implements android.content.DialogInterface.OnClickListener {
	private final String imagePath;
	final NoticeMessageActivity activity;

	ImageSendClickListener(NoticeMessageActivity paramMessageActivity,
			String paramString) {
		activity=paramMessageActivity;
		imagePath = paramString;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		IMessage localMessage = new IMessage();
		localMessage.createImageMsg(activity.myJid,
				imagePath, activity.myUserCode, activity.taJid,
				activity.groupName);
		localMessage.setState("waiting");
		localMessage
				.setMyJid_zh(SettingsUtil.getUserName(activity));
		localMessage.setTaJid_zh(activity.taNickname);
		// Listing and saving come before the upload, so the message already shows as waiting when
		// uploadFileAndSend starts.
		activity.messages.add(0, localMessage);
		activity.messageDb.addMessage(localMessage,
				SettingsUtil.getUserCode(activity));
		activity.messageAdapter.notifyDataSetChanged();
		// This is called only after every local step, so the message is shown even if the upload
		// later fails.
		activity.uploadFileAndSend(imagePath, localMessage);
	}
}
