/*
 * Forwards a choice from a list dialog to ChatActivity.handleMenuItem, passing the chosen label
 * and the message the menu was opened for.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;

final class ChatItemClickListener implements DialogInterface.OnClickListener {

	final ChatActivity chatActivity;
	
	ChatItemClickListener(ChatActivity chatActivity, String[] items2, IMessage message) {
		this.chatActivity = chatActivity;
		this.items = items2;
		this.message = message;
	}
	
	private final String[] items;
	private final IMessage message;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes into items, so the array must be in the same order as the dialog's
		// entries.
		chatActivity.handleMenuItem(items[which], message);
	}
}
