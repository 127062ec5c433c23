/*
 * Writes a message's current state back to the database on a separate thread through MessageDao,
 * keyed by the "usercode" setting or an empty string.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class RetryMessageThread extends Thread {
	private final IMessage message;
	final NoticeMessageActivity activity;

	RetryMessageThread(NoticeMessageActivity paramMessageActivity,
			IMessage paramIMessage) {
		activity=paramMessageActivity;
		message = paramIMessage;
	}

	public void run() {
		new MessageDao(activity).updateMessage(
				message, SettingsUtil.getSetting(activity, "usercode", ""));
	}
}
