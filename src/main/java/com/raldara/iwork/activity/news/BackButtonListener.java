/*
 * Click listener that closes the news detail screen it was built for by finishing that activity.
 */
package com.raldara.iwork.activity.news;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final NewsDetailActivity activity;
	BackButtonListener(NewsDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
