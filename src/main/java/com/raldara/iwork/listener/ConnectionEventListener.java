/*
 * Smack connection listener for XmppManager that acts only on a close caused by an error. In that
 * case it marks the app offline and broadcasts action_xmpp_need_reconnent through the owner's
 * context. A normal close is only logged, and the connect, authentication and reconnection
 * callbacks do nothing.
 */
package com.raldara.iwork.listener;

import android.content.Intent;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.service2.XmppManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 连接监听器：连接异常断开时通知服务重连
 */
public final class ConnectionEventListener implements ConnectionListener {
	final XmppManager owner;

	public ConnectionEventListener(XmppManager owner) {
		this.owner = owner;
	}

	@Override
	public void connected(XMPPConnection connection) {
	}

	@Override
	public void authenticated(XMPPConnection connection) {
	}

	@Override
	public void connectionClosed() {
		Log.e("iwork", "connectionClosed");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.e("iwork", "connectionClosedOnError " + e);
		// Cleared before the broadcast, so anything reacting to it already sees the offline state.
		IWorkApplication.isOnline = false;
		// Without a context nothing is broadcast, but the offline flag has still been cleared.
		if (owner.getContext() != null) {
			owner.getContext().sendBroadcast(new Intent("action_xmpp_need_reconnent"));
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}
}
