/*
 * Negative-button handler of the friend-request dialog: declines the JID's subscription request
 * with an unsubscribed presence and closes the dialog.
 */
package com.raldara.iwork.service;

import android.content.DialogInterface;

import com.raldara.iwork.service2.XmppManager;

import org.jivesoftware.smack.packet.Presence.Type;

final class RejectFriendClickListener implements DialogInterface.OnClickListener {
	
	RejectFriendClickListener(final MyQQService owner, final String jid) {
		this.owner = owner;
		this.jid = jid;
	}

	final MyQQService owner;
	private final String jid;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Unlike the accept path, nothing is added to a roster group and no subscription is asked
		// for in return.
		XmppManager.getInstance(owner.getApplicationContext()).sendPresence(Type.unsubscribed, jid);
		dialog.dismiss();
	}
}
