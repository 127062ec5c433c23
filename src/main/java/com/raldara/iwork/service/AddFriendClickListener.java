/*
 * Positive-button handler of the friend-request dialog: adds the requesting JID to the roster
 * group "我的好友", accepts the request, asks for a subscription back, then shows a long toast and
 * closes the dialog.
 */
package com.raldara.iwork.service;

import android.content.DialogInterface;
import android.widget.Toast;

import com.raldara.iwork.service2.XmppManager;

import org.jivesoftware.smack.packet.Presence.Type;

final class AddFriendClickListener implements DialogInterface.OnClickListener {
	
	AddFriendClickListener(final MyQQService owner, final String jid2) {
		this.owner = owner;
		jid= jid2;
	}

	final MyQQService owner;
	private final String jid;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		XmppManager.getInstance(owner.getApplicationContext()).addToGroup(jid, "我的好友");
		// Sending subscribed before subscribe accepts the incoming request first and then asks for
		// the reverse subscription, so presence flows both ways.
		XmppManager.getInstance(owner.getApplicationContext()).sendPresence(Type.subscribed, jid);
		XmppManager.getInstance(owner.getApplicationContext()).sendPresence(Type.subscribe, jid);
		
		String msg= jid+ "邀请添加我为好友 我已经默认同意了 好";
		Toast.makeText(owner, msg, Toast.LENGTH_LONG).show();
		
		dialog.dismiss();
	}
}
