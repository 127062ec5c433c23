package com.raldara.iwork.activity;

import com.raldara.iwork.service2.XmppManager;

/**
 * Logs in first, then loads offline messages. Any failure is swallowed and nothing retries.
 */
final class PortalInitTask implements Runnable {
	final PortalPageActivity activity;

	PortalInitTask(PortalPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			XmppManager xmppManager = XmppManager.getInstance(activity
					.getApplicationContext());
			xmppManager.login();
			xmppManager.loadOfflineMessages();
		} catch (Exception xmppError) {
		}
	}
}
