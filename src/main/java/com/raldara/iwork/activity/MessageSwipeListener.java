/*
 * Swipe listener for the message list. A tap on a row's front opens the matching screen: chat,
 * group chat or notice view, plus the office list for the "test" flag. It also records open and
 * close positions so that opening one row closes the row opened before it.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.util.Log;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.swipelistview.SwipeListenerAdapter;

final class MessageSwipeListener extends SwipeListenerAdapter
{
    /**
     * Position of the row currently opened by a swipe; -1 means none.
     */
    int openedPosition = -1;
    int lastPosition = -1;
    /**
     * Position reported by the most recent onItemClosed; -1 after reset.
     */
    int backPosition = -1;
    final MessageListActivity messageListActivity;

    MessageSwipeListener(final MessageListActivity activity) {
        super();
        this.messageListActivity = activity;
    }

    @Override
    public final void onClickBackView(final int n) {
        Log.d("swipe", String.format("onClickBackView %d", new Object[]{n}));
    }

    @Override
    public final void onClickFrontView(final int index) {
        // Click positions are one ahead of the messages indices. Position 0 and positions past the
        // list end do nothing.
        final int index2 = index - 1;
        if (index2 >= 0 && index2 < this.messageListActivity.messages.size()) {
            final IMessage message = this.messageListActivity.messages.get(index2);
            // The "test" flag starts the office list and still goes on to the type checks below.
            if (message.getFromFlag().equals("test")) {
                final Intent intent = new Intent();
                intent.setClass(this.messageListActivity, OfficeListActivity.class);
                this.messageListActivity.startActivity(intent);
            }
            if ("chat".equals(message.getMsgType())) {
                final Intent intent2 = new Intent(this.messageListActivity, ChatActivity.class);
                String string;
                // For incoming ("in") messages the title is myJid_zh, otherwise taJid_zh.
                if ("in".equals(message.getFromFlag())) {
                    string = message.getMyJid_zh();
                }
                else {
                    string = message.getTaJid_zh();
                }
                intent2.putExtra("ShowName", string);
                intent2.putExtra("TaJid", message.getTaJid());
                intent2.putExtra("MyJid", message.getMyJid());
                intent2.putExtra("MsgType", message.getMsgType());
                this.messageListActivity.startActivity(intent2);
            }
            else if ("groupchat".equals(message.getMsgType())) {
                final Intent intent3 = new Intent(this.messageListActivity, ChatActivity.class);
                String taJid_zh = message.getTaJid_zh();
                // A null or empty group title is replaced by a fixed default name before the chat
                // opens.
                if (taJid_zh == null || "".equals(taJid_zh)) {
                    taJid_zh = "\u672a\u547d\u540d";
                }
                intent3.putExtra("ShowName", taJid_zh);
                intent3.putExtra("TaJid", message.getTaJid());
                intent3.putExtra("MyJid", message.getMyJid());
                intent3.putExtra("GroupName", message.getGroupName());
                intent3.putExtra("MsgType", message.getMsgType());
                this.messageListActivity.startActivity(intent3);
            }
            else if ("normal".equals(message.getMsgType())) {
                this.messageListActivity.startActivity(new Intent(this.messageListActivity, NoticeMessageActivity.class));
            }
        }
    }

    @Override
    public final void onItemClosed(final int backPosition) {
        this.backPosition = backPosition;
    }

    @Override
    public final void onItemOpened(final int lastPosition) {
        this.lastPosition = lastPosition;
        // Opening row 5 while row 2 is open, with backPosition -1, closes row 2 and leaves
        // openedPosition at 5. If the row being opened equals the last closed position, nothing is
        // closed.
        if (this.openedPosition >= 0 && this.lastPosition != this.backPosition) {
            this.messageListActivity.swipeListView.closeItem(this.openedPosition);
        }
        this.openedPosition = lastPosition;
    }

    @Override
    public final void onStartOpen(final int n, final int n2) {
        Log.d("swipe", String.format("onStartOpen %d - action %d", new Object[]{n, n2}));
    }

    @Override
    public final void reset() {
        // All three positions go back to -1, so the next opened row closes nothing.
        this.openedPosition = -1;
        this.lastPosition = -1;
        this.backPosition = -1;
    }
}
