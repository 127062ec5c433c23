package com.raldara.iwork.adapter;

import com.raldara.iwork.module.IMessage;

/**
 * 
 * 消息点击事件监听器
 * 
 */
public interface OnMessageClickListener {
    
    /**
     * 
     * 单击事件
     * 
     * @param message
     *            点击的消息
     */
    void onMessageClick(IMessage message);
    
}
