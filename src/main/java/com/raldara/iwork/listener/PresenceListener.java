/*
 * Turns every incoming presence into a broadcast through the owner's context. A subscribe request
 * becomes action_xmpp_roster_subscription with the sender as fromJid; every other type becomes
 * action_xmpp_roster_presence_changed with no extras.
 */
package com.raldara.iwork.listener;

import android.content.Intent;

import com.raldara.iwork.service2.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 出席监听器：好友请求与状态变化
 */
public final class PresenceListener implements PacketListener {
	final XmppManager owner;

	public PresenceListener(XmppManager owner) {
		this.owner = owner;
	}

	@Override
	public void processPacket(Packet packet) {
		Presence presence = (Presence) packet;
		Intent intent;
		// Only subscribe is singled out; unsubscribe, available and unavailable all take the
		// changed branch.
		if (Presence.Type.subscribe.equals(presence.getType())) {
			intent = new Intent("action_xmpp_roster_subscription");
			intent.putExtra("fromJid", presence.getFrom());
		} else {
			intent = new Intent("action_xmpp_roster_presence_changed");
		}
		owner.getContext().sendBroadcast(intent);
	}
}
