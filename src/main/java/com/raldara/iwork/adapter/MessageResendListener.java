/*
 * Posts a message to the owner's handler with what set to 2 and the captured IMessage as obj, so
 * that handler processes it later.
 */
package com.raldara.iwork.adapter;

import android.view.View;

import com.raldara.iwork.module.IMessage;

final class MessageResendListener implements View.OnClickListener {
    final MessageListAdapter2 owner;
    private final IMessage message;

    MessageResendListener(MessageListAdapter2 owner, IMessage message) {
        this.owner = owner;
        this.message = message;
    }

    public final void onClick(View view) {
        owner.handler.obtainMessage(2, this.message).sendToTarget();
    }
}
