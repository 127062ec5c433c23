/*
 * Relays progress reports to ChatActivity.updateProgress together with the message and timestamp
 * fixed at construction, so each transfer's callbacks stay tied to its own message.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.net.ProgressListener;

final class ChatProgressListener implements ProgressListener {
	
	final ChatActivity chatActivity;
	
	ChatProgressListener(ChatActivity chatActivity, IMessage message, long timestamp) {
		this.chatActivity = chatActivity;
		this.message = message;
		this.timestamp = timestamp;
	}
	
	private final IMessage message;
	private final long timestamp;

	@Override
	public final void onProgress(long progress) {
		ChatActivity.updateProgress(chatActivity, message, timestamp, progress);
	}
}
