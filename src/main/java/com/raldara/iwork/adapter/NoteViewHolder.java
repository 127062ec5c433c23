/*
 * Caches one note row's views so getView avoids repeated findViewById lookups.
 */
package com.raldara.iwork.adapter;

import android.view.View;
import android.widget.TextView;

final class NoteViewHolder {
    //标题
    TextView titleView;
    //时间
    TextView timeView;
    //内容摘要
    TextView contentView;
    //标志区域
    View flagView;
}
