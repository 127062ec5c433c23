/*
 * Packet listener that turns each incoming message with a body into an IMessage. It stores the
 * message in the owner's chat database under the current user code, sends it in an ordered
 * broadcast and then notifies RefreshManager's listeners. The cast to Message means it must be
 * registered only for message packets.
 */
package com.raldara.iwork.listener;

import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.RefreshManager;
import com.raldara.iwork.util.SettingsUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 消息监听器：解析收到的消息，存库并广播
 */
public final class OfflineMessageListener implements PacketListener {
	final XmppManager owner;

	public OfflineMessageListener(XmppManager owner) {
		this.owner = owner;
	}

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		// 只有回执的消息没有正文
		if (message.getBody() == null) {
			return;
		}
		// Any failure in parsing, storing or broadcasting is caught and printed, so one bad
		// message does not reach the caller.
		try {
			Context context = owner.getContext();
			IMessage msg = new IMessage();
			// The bare address drops the resource part after the slash from the recipient.
			msg.parserReceiveMessage(message, StringUtils.parseBareAddress(message.getTo()));
			// Stored before the broadcast, so receivers can already find it in the database.
			owner.getChatDb().addMessage(msg, SettingsUtil.getUserCode(context));

			Intent intent = new Intent("action_xmpp_receive_message");
			intent.putExtra("msg", msg);
			// Ordered, so receivers run one at a time by priority and a higher one can stop
			// delivery to the rest.
			context.sendOrderedBroadcast(intent, null);
			RefreshManager.getInstance().notifyListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
