/*
 * Caches the child views of one AppListAdapter row, so a recycled row can be refilled without
 * looking its views up again. It also keeps a reference to the adapter that created it.
 */
package com.raldara.iwork.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class AppItemHolder {
	SmartImageView iconView;
	TextView nameView;
	RatingBar ratingBar;
	ProgressBar progressBar;
	TextView statusView;
	TextView sizeView;
	Button actionButton;
	LinearLayout layout;
	View container;
	final AppListAdapter adapter;
	
	AppItemHolder(AppListAdapter adapter){
		this.adapter = adapter;
	}
}
