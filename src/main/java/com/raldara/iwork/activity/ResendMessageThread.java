/*
 * Updates a message's stored record on its own thread, using MessageDao and the "usercode"
 * setting, which defaults to an empty string.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ResendMessageThread extends Thread {
	private final IMessage message;
	final NoticeMessageActivity activity;

	ResendMessageThread(NoticeMessageActivity paramMessageActivity,
			IMessage paramIMessage) {
		activity=paramMessageActivity;
		message = paramIMessage;
	}

	public final void run() {
		new MessageDao(activity).updateMessage(
				message, SettingsUtil.getSetting(activity, "usercode", ""));
	}
}
