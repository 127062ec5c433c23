/*
 * A FutureTask that reacts when a SendMessageCallable finishes: it either asks the service to log
 * out, or requeues a failed message and broadcasts the result.
 */
package com.raldara.iwork.service2;

import android.content.Intent;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.service.MyQQService;
import com.raldara.iwork.util.SettingsUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 发消息任务
 */
public final class SendMessageTask extends FutureTask<IMessage> {
	private XmppManager owner;

	public SendMessageTask(XmppManager paramXmppManager, Callable<IMessage> paramSendMessageCallable) {
		super(paramSendMessageCallable);
		this.owner = paramXmppManager;
	}

	@Override
	protected final void done() {
		// When the "isuse" setting is false the result is ignored, with no retry and no broadcast.
		if (!SettingsUtil.getBooleanSetting(this.owner.getContext(), "isuse", false)) {
			Intent localIntent = new Intent(this.owner.getContext(), MyQQService.class);
			localIntent.putExtra("logout", true);
			this.owner.getContext().startService(localIntent);
			return;
		}

		try {
			IMessage localChatMsg = get();
			if (localChatMsg != null) {
				// The attempt has already raised sendCount. Starting from 0, a message that fails
				// every time is sent at counts 1 to 4 and requeued after the first three, so it
				// gets four attempts in all.
				if ((!"ok".equals(localChatMsg.getState())) && (localChatMsg.getSendCount() <= 3)) {
					owner.queueMessage(localChatMsg);
				}
				Intent localIntent = new Intent();
				localIntent.setAction("action_xmpp_send_message");
				localIntent.putExtra("msg", localChatMsg);
				this.owner.getContext().sendOrderedBroadcast(localIntent, null);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} catch (VirtualMachineError vme) {
			vme.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
