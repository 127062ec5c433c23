/*
 * Holds the title, time and content views of one news row, for reuse.
 */
package com.raldara.iwork.activity;

import android.widget.TextView;

final class NewsViewHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
}
