/*
 * A packet filter that accepts only presence packets of type subscribe, that is, subscription
 * requests; every other packet, including other presence types, is rejected.
 */
package com.raldara.iwork.service2;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 订阅好友监听器
 */
final class SubscribePresenceFilter implements PacketFilter {
	final XmppManager owner;

	SubscribePresenceFilter(XmppManager paramXmppManager) {
		this.owner = paramXmppManager;
	}

	@Override
	public final boolean accept(Packet paramPacket) {
		return (((paramPacket instanceof Presence)) && (((Presence) paramPacket).getType().equals(Presence.Type.subscribe)));
	}
}
