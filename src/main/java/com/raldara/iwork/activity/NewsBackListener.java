/*
 * Clicking the attached view acts like the back key on the news list screen.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class NewsBackListener implements View.OnClickListener {
	final IndustryNewsListActivity activity;
	NewsBackListener(IndustryNewsListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
