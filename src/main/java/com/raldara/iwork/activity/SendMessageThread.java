/*
 * Updates a message in the database off the calling thread. It reaches the activity through the
 * NoticeMessageHandler it was built with, for both the DAO and the "usercode" setting.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class SendMessageThread extends Thread {
	private final IMessage message;
	final NoticeMessageHandler outer;

	SendMessageThread(NoticeMessageHandler paramMessageCaller,
			IMessage paramIMessage) {
		outer=paramMessageCaller;
		message = paramIMessage;
	}

	public final void run() {
		new MessageDao(outer.activity).updateMessage(
				message, SettingsUtil.getSetting(outer.activity, "usercode", ""));
	}
}
