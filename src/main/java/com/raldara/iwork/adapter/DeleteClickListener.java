/*
 * Posts code 2 with the bound message to the MessageListAdapter's handler. The handler runs later
 * on its looper, not inside onClick.
 */
package com.raldara.iwork.adapter;

import android.view.View;

import com.raldara.iwork.module.IMessage;

final class DeleteClickListener implements android.view.View.OnClickListener {

	 
	
	DeleteClickListener(MessageListAdapter adapter, IMessage message) {
		 
		this.adapter = adapter;
		this.message = message;
	}

	 public final void onClick(View v) {
         adapter.handler.obtainMessage(2, message).sendToTarget();
	 }

	 final MessageListAdapter adapter;
	 private final IMessage message;
}
