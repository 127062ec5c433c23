/*
 * Handles delivery receipts from the peer: it marks the stored message with the receipt's packet
 * id as received for the current user, reloads it, and broadcasts it in the same action the send
 * path uses, so listeners can show the new state.
 */
package com.raldara.iwork.service2;

import android.content.Intent;
import android.util.Log;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

/**
 * 回执消息监听器
 */
final class ReceiptListener implements ReceiptReceivedListener {
	final XmppManager owner;

	ReceiptListener(XmppManager paramXmppManager) {
		this.owner = paramXmppManager;
	}

	@Override
	public final void onReceiptReceived(String from, String to, String packetId) {
		Log.e("iwork", new StringBuilder(String.valueOf(from)).append("================").append(to)
				.append("==============").append(packetId).toString());

		// The update must come before the read so that the broadcast message carries the
		// "received" state.
		this.owner.getChatDb().updateMessageState("received", packetId, SettingsUtil.getUserCode(this.owner.getContext()));
		IMessage localChatMsg = this.owner.getChatDb().getMessageByPacketId(
				SettingsUtil.getUserCode(this.owner.getContext()), packetId);

		Intent localIntent = new Intent();
		localIntent.setAction("action_xmpp_send_message");
		localIntent.putExtra("msg", localChatMsg);
		owner.getContext().sendOrderedBroadcast(localIntent, null);
	}
}
