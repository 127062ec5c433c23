package com.raldara.iwork.activity;

import android.widget.TextView;

/**
 * Holds the three text views of one list row, set as the row's tag by YuqingListAdapter.
 */
final class YuqingViewHolder {
	/**
	 * 舆情列表项视图
	 */
    TextView titleView;
    TextView contentView;
    TextView timeView;
}
