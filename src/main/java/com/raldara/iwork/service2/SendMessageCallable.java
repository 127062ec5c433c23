/*
 * Makes one send attempt for a stored message and returns it with its state set, for
 * SendMessageTask to inspect. It logs in first when the manager is offline, requests a delivery
 * receipt, saves the message as "ok" and then hands the packet to the connection.
 */
package com.raldara.iwork.service2;

import android.app.AlarmManager;
import android.os.SystemClock;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * 发送消息回叫函数
 */
public final class SendMessageCallable implements Callable {
	private IMessage message;
	private XmppManager owner;

	public SendMessageCallable(XmppManager paramXmppManager, IMessage paramChatMessage) {
		this.owner = paramXmppManager;
		this.message = paramChatMessage;
	}

	private IMessage send() {
		Message localMessage;
		try {
			// The count is raised before anything can fail, so every attempt, whether it succeeds
			// or not, adds to the count that SendMessageTask compares with 3.
			message.setSendCount(message.getSendCount() + 1);
			if (!XmppManager.isOnline()) {
				owner.login();
				owner.loadOfflineMessages();
			}
			localMessage = message.getSendMessage();
			DeliveryReceiptManager.addDeliveryReceiptRequest(localMessage);
			// 发送前保存packetId和状态，回执先于此处返回时也能找到这条消息
			message.setState("ok");
			this.owner.getChatDb().updateMessage(this.message,
					SettingsUtil.getSetting(this.owner.getContext(), "usercode", ""));
			owner.getConnection().sendPacket(localMessage);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure above ends here, including a failed login or sendPacket, and it
			// overrides an "ok" that was already saved, so the stored row records the failure.
			message.setState("fail");
			try {
				this.owner.getChatDb().updateMessage(this.message,
						SettingsUtil.getSetting(this.owner.getContext(), "usercode", ""));
			} catch (Exception e1) {
			} // save message db
			return message;
		}

		try {
			AlarmManager localAlarmManager = (AlarmManager) this.owner.getContext().getSystemService("alarm");
			long l = SystemClock.elapsedRealtime();
			Log.e("iwork", new StringBuilder(String.valueOf(message.getPacketId())).append("===")
					.append(message.getTextContent()).toString());
			IWorkApplication.getInstance();
			// Schedules the notification intent 30000 ms (30 s) after now, on the elapsed-realtime
			// clock that l was read from; a failure here does not change the returned message.
			localAlarmManager.set(2, l + 30000L,
					IWorkApplication.createNotificationIntent(this.message));
		} catch (Exception localException1) {

		}
		return message;
	}

	@Override
	public final Object call() {
		return send();
	}
}
