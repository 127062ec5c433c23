/*
 * Caches one meeting row's text views so MeetingAdapter can rebind them without repeated
 * findViewById calls.
 */
package com.raldara.iwork.calendar;

import android.widget.TextView;

/**
 * 当日日程列表信息适配类ViewHolder 
 * 
 */
final class MeetingViewHolder {
    TextView timeView;
    TextView typeView;
    TextView usersView;
    TextView contentView;
    TextView titleView;
    
}
