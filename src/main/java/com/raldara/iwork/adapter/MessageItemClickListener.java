/*
 * Chooses what a tap on a chat message reports to the ChatMessageAdapter's handler. Text that is
 * empty or the marker "<text&null>" sends code 126 with the row position in arg1. Any other text,
 * including null, sends code 124.
 */
package com.raldara.iwork.adapter;

import android.os.Message;
import android.view.View;

import com.raldara.iwork.module.IMessage;

final class MessageItemClickListener implements android.view.View.OnClickListener {

	MessageItemClickListener(ChatMessageAdapter adapter, IMessage message,
			int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
		
	}

	public final void onClick(View v) {
		Message msg = null;
		if ("<text&null>".equals(this.message.getTextContent())
				|| "".equals(this.message.getTextContent())) {
			msg = this.adapter.messageHandler.obtainMessage(126,
					this.message);
			msg.arg1 = this.position;
			msg.sendToTarget();
		} else {

			msg = this.adapter.messageHandler.obtainMessage(124,
					this.message);
			msg.arg1 = this.position;
			msg.arg2 = this.adapter.getItemViewType(this.position);
			// This replaces the message given to obtainMessage, so for code 124 the handler
			// receives the tapped view, not the IMessage. arg2 carries the row's view type.
			msg.obj = v;
			msg.sendToTarget();

		}
	}

	final ChatMessageAdapter adapter;
	private final IMessage message;
	private final int position;
    
}
