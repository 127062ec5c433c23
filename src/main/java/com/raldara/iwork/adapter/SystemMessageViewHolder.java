package com.raldara.iwork.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 
 * 系统消息
 * 
 */
final class SystemMessageViewHolder {
    
    /** 标题 */
    TextView titleView;
    
    /** 内容 */
    TextView contentView;
    
    /** 日期 */
    TextView timeView;
    
    /** 显示详情布局 */
    View     moreLayout;
}
