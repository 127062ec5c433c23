/*
 * Updates one IMessage through MessageDao on a separate thread, passing the "usercode" setting (an
 * empty string when absent). ChatActivity supplies the context for both the DAO and the settings
 * lookup.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class ChatActivitySendThread extends Thread {
	
	
	@Override
	public void run() {
		new MessageDao(ChatActivitySendThread.this.activity).updateMessage(message,
				SettingsUtil.getSetting(ChatActivitySendThread.this.activity, "usercode", ""));
	}
	
	final ChatActivity activity;
	private final IMessage message;
	
	ChatActivitySendThread(ChatActivity activity, IMessage message) {
		super();
		this.activity = activity;
		this.message = message;
	}
}
