/*
 * Click listener that grows the news detail text by 1sp from the saved size, or from 14 when none
 * is saved. It then stores the result under the same key the decrease listener uses, with no upper
 * limit.
 */
package com.raldara.iwork.activity.news;

import android.util.TypedValue;
import android.view.View;

import com.raldara.iwork.util.SharedPrefs;

final class TextSizeIncreaseListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	TextSizeIncreaseListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int textsize = SharedPrefs.getInt2(activity.getApplicationContext(), "news_detail_testsize", 14);
		textsize++;
		activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		SharedPrefs.putValue(activity.getApplicationContext(), "news_detail_testsize", textsize);
	}
}
