/*
 * Resends one stored IMessage as a Runnable. It sends the message's XML over the XmppManager
 * connection through ShareGroupManager and marks the message "fail" when the send returns 0 or
 * throws. It then updates the message in MessageDao under the current user code.
 */
package com.raldara.iwork.broadcast;

import android.content.Context;

import com.a.a.a.a.ShareGroupManager;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.module.IMessage;

final class MessageSendTask implements Runnable {

	private final Context context;
	private final IMessage message;
		    
	MessageSendTask(BootReceiver receiver, Context context, IMessage message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			// getSendMessage gives the copy a new packetId, which is saved below so that its receipt
			// finds the message; no result IQ means the resend failed.
			if (ShareGroupManager.getInstance().sendOfflineMessage(XmppManager.getInstance(this.context).getConnection(), message.getSendMessage().toXML().toString()) == 0) {
				message.setState("fail");
			}
		} catch (Exception ex) {
			message.setState("fail");
		}
		// The update runs after both success and failure, so the stored state is refreshed in
		// either case.
		MessageDao messageDao = new MessageDao(context);
		messageDao.updateMessage(message, SettingsUtil.getUserCode(IWorkApplication.getInstance()));
	}
}
