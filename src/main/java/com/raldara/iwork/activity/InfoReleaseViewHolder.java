package com.raldara.iwork.activity;

import android.view.View;
import android.widget.TextView;

import com.raldara.iwork.R;

/**
 * Caches a row's three text views so each inflated row looks them up only once.
 */
final class InfoReleaseViewHolder {
	TextView contentView;
	TextView timeView;
	TextView titleView;

	public InfoReleaseViewHolder(View view) {
		titleView = (TextView) view.findViewById(R.id.tvTitle);
		timeView = (TextView) view.findViewById(R.id.tvTime);
		contentView = (TextView) view.findViewById(R.id.tvContent);
	}
}
