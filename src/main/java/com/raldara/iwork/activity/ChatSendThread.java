/*
 * Calls the activity's sendMessage with the stored sender, receiver and message on its own thread
 * once started. Any exception is only printed and the thread ends, so the starter gets no failure
 * report.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IMessage;

final class ChatSendThread extends Thread {
	final ChatActivity activity;
	private IMessage message;
	private String fromJid;
	private String toJid;

	public ChatSendThread(ChatActivity activity, String fromJid, String toJid,
			IMessage message) {
		super();
		this.activity = activity;
		this.message = message;
		this.fromJid = fromJid;
		this.toJid = toJid;
	}

	public final void run() {
		try {
			activity.sendMessage(this.fromJid, this.toJid, this.message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
