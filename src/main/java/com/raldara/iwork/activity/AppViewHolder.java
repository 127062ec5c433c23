/*
 * Caches the child views of one app list row so AppListAdapter2 can rebind a recycled row without
 * calling findViewById again. The holder is stored as the row view's tag.
 */
package com.raldara.iwork.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class AppViewHolder {
	
	SmartImageView icon;
	TextView nameText;
	TextView remarkText;
	TextView rateText;
	Button operationButton;
	View innerLayout;
	RatingBar ratingBar;
	ProgressBar progressBar;
	LinearLayout progressLayout;
	final AppListAdapter2 adapter;
	
	AppViewHolder(AppListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
}
