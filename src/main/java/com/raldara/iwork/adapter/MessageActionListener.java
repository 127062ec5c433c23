/*
 * Forwards every click to the owner's openMessage with the message captured at construction,
 * ignoring which view was clicked.
 */
package com.raldara.iwork.adapter;

import android.view.View;

import com.raldara.iwork.module.IMessage;

final class MessageActionListener implements View.OnClickListener {
    final MessageListAdapter2 owner;
    private final IMessage message;

    MessageActionListener(MessageListAdapter2 owner, IMessage message) {
        this.owner = owner;
        this.message = message;
    }

    public final void onClick(View view) {
        owner.openMessage(message);
    }
}
