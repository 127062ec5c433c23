/*
 * Writes a message's changes to the database off the UI thread. It uses a new MessageDao and the
 * stored "usercode" setting, which is an empty string when unset.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class YuqingMessageRetryThread extends Thread {
	/**
	 * 更新消息记录线程
	 */
	final YuqingMessageActivity activity;
	private final IMessage message;

	YuqingMessageRetryThread(YuqingMessageActivity activity,IMessage message){
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void run() {
		MessageDao dao = new MessageDao(activity);
		String userCode = SettingsUtil.getSetting(activity, "usercode", "");
		// Runs only when the thread is started; the caller is not waiting on it.
		dao.updateMessage(message,userCode);
		
	}

}
