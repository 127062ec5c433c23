/*
 * Caches one news row's title, subtitle and image views, so recycled rows skip findViewById.
 */
package com.raldara.iwork.activity.news;

import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class ViewHolder {
	TextView title, subtitle;
	SmartImageView image;
	final NewsItemAdapter adapter;
	ViewHolder(NewsItemAdapter adapter) {
		this.adapter = adapter;
	}
}
