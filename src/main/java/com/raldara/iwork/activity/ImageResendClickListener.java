/*
 * Handles confirming an image resend in NoticeMessageActivity. It creates a new image message
 * rather than reusing the old one, marks it waiting, lists it first, saves it under the user code,
 * refreshes the view, and then uploads it.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ImageResendClickListener implements android.content.DialogInterface.OnClickListener {
	private final String imagePath;
	final NoticeMessageActivity activity;

	ImageResendClickListener(NoticeMessageActivity paramMessageActivity,
			String paramString) {
		this.activity=paramMessageActivity;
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
		// The message goes into the list and the database before the upload, so it is visible as
		// waiting while the upload runs.
		activity.messages.add(0, localMessage);
		activity.messageDb.addMessage(localMessage,
				SettingsUtil.getUserCode(activity));
		activity.messageAdapter.notifyDataSetChanged();
		// This is called last, after the adapter has been told the list changed.
		activity.uploadFileAndSend(imagePath, localMessage);
	}
}
