/*
 * On a long press, posts code 27 with the bound message to the ChatMessageAdapter's callback
 * handler.
 */
package com.raldara.iwork.adapter;

import android.view.View;

import com.raldara.iwork.module.IMessage;

final class MessageLongClickListener implements  View.OnLongClickListener {
	 public final boolean onLongClick(View v) {
		 this.adapter.callbackHandler.obtainMessage(27,
	                this.message).sendToTarget();
		 // Returning true consumes the long press, so no ordinary click fires when the finger
		 // lifts.
		 return true;
	 }

	MessageLongClickListener(ChatMessageAdapter adapter,
		IMessage message) {
		 
		this.adapter = adapter;
		this.message = message;
	}

	final ChatMessageAdapter adapter;
	private  final IMessage message;
}
