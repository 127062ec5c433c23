/*
 * Dispatches the four broadcast actions that MyQQService registers for: reconnect on a new thread,
 * cancel all notifications, stop the service, or pass a roster subscription request to the service
 * handler.
 */
package com.raldara.iwork.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldara.iwork.service2.XmppManager;

final class XmppBroadcastReceiver extends BroadcastReceiver {
	
	public XmppBroadcastReceiver(final MyQQService owner) {
		this.owner = owner;
	}

	final MyQQService owner;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action= intent.getAction();
		if ("action_xmpp_need_reconnent".equals(action)) {
			// ReconnectTask calls login on owner.xmppConnection, so it must be non-null before the
			// thread starts.
			if (owner.xmppConnection== null) {
				owner.xmppConnection= XmppManager.getInstance(owner.getApplicationContext());
			}
			new Thread(new ReconnectTask(owner)).start();
		}else if ("action_clear_notify_message".equals(action)) {
			if (owner.notificationManager!= null) {
				owner.notificationManager.cancelAll();
			}
		}else if ("action_service_stop".equals(action)) {
			owner.stopSelf();
		}else if ("action_xmpp_roster_subscription".equals(action)) {
			String fromJid= intent.getStringExtra("fromJid");
			// Appending "" turns the extra into text; a missing extra becomes the string "null",
			// which the handler then shows as the JID.
			owner.handler.obtainMessage(1, fromJid+ "").sendToTarget();
		}
		
	}
}
