package com.raldara.iwork.activity;

import com.raldara.iwork.service2.XmppManager;

/**
 * Releases the shared XMPP manager. Any error is ignored.
 */
final class PortalCacheTask implements Runnable {
	final PortalPageActivity activity;

	PortalCacheTask(PortalPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			XmppManager.getInstance(activity).release();
		} catch (Exception xmppError) {
		}
	}
}
