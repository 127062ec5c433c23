/*
 * Caches the five text views and two buttons of one office row so OfficeListAdapter can rebind a
 * recycled row without searching its layout; the adapter reference is kept but not read here.
 */
package com.raldara.iwork.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * @description OfficeViewHolder
 * 
 */
final class OfficeViewHolder {
    
    /** adapter */
    final OfficeListAdapter adapter;
    
    /** 消息标题 */
    TextView                titleView;
    
    /** 消息发送时间 */
    TextView                timeView;
    
    /** 部门名称 */
    TextView                deptView;
    
    /** 用户名 */
    TextView                creatorView;
    
    /** 消息内容 */
    TextView                contentView;
    
    /** 审批消息按钮 */
    Button                  approveButton;
    
    /** 提醒消息按钮 */
    Button                  reminderButton;
    
    /**
     * 
     * 构造器
     * 
     * @param adapter
     *            adapter
     */
    OfficeViewHolder(final OfficeListAdapter adapter) {
        this.adapter = adapter;
    }
}
