/*
 * Runnable that MyQQService and XmppBroadcastReceiver each start on a new thread.
 */
package com.raldara.iwork.service;

import android.os.RemoteException;

import com.raldara.iwork.service2.XmppManager;

/**
 * logs in and loads offline messages when not online
 */
final class ReconnectTask implements Runnable {
	
	ReconnectTask(final MyQQService owner) {
		this.owner = owner;
	}

	final MyQQService owner;

	@Override
	public void run() {
		synchronized (this) {
			owner.autoLoginPending= false;
			if (!XmppManager.isOnline()) {
				try {
					// owner.xmppConnection must be set before this runs; login comes first, then
					// the offline-message load, and both share one RemoteException catch.
					owner.xmppConnection.login();
					owner.xmppConnection.loadOfflineMessages();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
