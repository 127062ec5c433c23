/*
 * Runs NoticeMessageActivity.uploadFile for one message on its own thread, away from the caller's
 * thread. The constructor takes the path first and the name second, and run passes them on in that
 * order.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IMessage;

final class DeferredSendThread extends Thread {
	private String name;
	private String path;
	private IMessage message;
	final NoticeMessageActivity activity;

	public DeferredSendThread(NoticeMessageActivity paramMessageActivity,
			String paramString1, String paramString2, IMessage paramIMessage) {
		activity=paramMessageActivity;
		this.message = paramIMessage;
		this.path = paramString1;
		this.name = paramString2;
	}

	public void run() {
		NoticeMessageActivity.uploadFile(activity, this.path, this.name, this.message);
	}

}
