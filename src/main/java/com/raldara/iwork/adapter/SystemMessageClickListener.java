/*
 * Forwards a row click to the adapter's OnMessageClickListener with the message the row was bound
 * to. The listener is read at click time, so one set after binding still gets clicks, and with
 * none set the click is ignored.
 */
package com.raldara.iwork.adapter;

import android.view.View;

import com.raldara.iwork.module.IMessage;

/**
 * 
 * SystemMessage点击Listener
 * 
 */
final class SystemMessageClickListener implements View.OnClickListener {

    /** message */
    private final IMessage              message;

    /** adapter */
    final SystemMessageAdapter adapter;

    /**
     * 构造器
     * 
     * @param adapter
     *            adapter
     * @param message
     *            message
     */
    SystemMessageClickListener(final SystemMessageAdapter adapter,
            final IMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // 已注册消息点击事件，执行回调
        if (this.adapter.listener != null) {
            this.adapter.listener.onMessageClick(this.message);
        }
    }

}
