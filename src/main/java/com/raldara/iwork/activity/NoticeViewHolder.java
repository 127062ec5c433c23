/*
 * Caches the views of one notice row so NoticeListAdapter can reuse them without looking them up
 * again.
 */
package com.raldara.iwork.activity;

import android.view.View;
import android.widget.TextView;

final class NoticeViewHolder {
        View moreLayout;
        TextView titleView;
        TextView contentView;
        TextView timeView;
    }
