/*
 * ChatMessageHandler starts this thread after code 100 merges a resent message into the list, so
 * MessageDao's update of that message runs off the handler's thread. It passes the "usercode"
 * setting and reaches its context through the handler's activity field.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

	final class ChatHandlerSendThread extends Thread {
				
		@Override
		public void run() {
			new MessageDao(ChatHandlerSendThread.this.handler.activity).updateMessage(message,
					SettingsUtil.getSetting(ChatHandlerSendThread.this.handler.activity,
							"usercode", ""));
		}

		final ChatMessageHandler handler;
		private final IMessage message;
		
		ChatHandlerSendThread(ChatMessageHandler handler, IMessage message) {
			super();
			this.handler = handler;
			this.message = message;
		}
	}
