/*
 * Writes one IMessage back through MessageDao on its own thread, passing the stored "usercode"
 * setting, or an empty string if none is stored. It must be launched with start(), not run(), for
 * that work to leave the caller's thread.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ChatActivityResendThread extends Thread {
	
	@Override
	public void run() {
		new MessageDao(activity).updateMessage(message,
				SettingsUtil.getSetting(activity, "usercode", ""));
	}
	
	final ChatActivity activity;
	private final IMessage message;
	
	ChatActivityResendThread(ChatActivity activity, IMessage message) {
		super();
		this.activity = activity;
		this.message = message;
	}
}
