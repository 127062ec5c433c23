/*
 * A listener that writes the XML form of every packet it receives to the Android log under the tag
 * "lgs", without changing the packet.
 */
package com.raldara.iwork.service2;

import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * IQ包监听器
 */
final class IqPacketLogger implements PacketListener {
	final XmppManager owner;

	IqPacketLogger(XmppManager paramXmppManager) {
		this.owner = paramXmppManager;
	}

	@Override
	public final void processPacket(Packet paramPacket) {
		Log.i("lgs", new StringBuilder("mIQListener::packet").append(paramPacket.toXML()).toString());
	}
}
