/*
 * Click listener that shrinks the news detail text by 1sp and saves the new size in shared
 * preferences, starting from 14 when no size is saved.
 */
package com.raldara.iwork.activity.news;

import android.util.TypedValue;
import android.view.View;

import com.raldara.iwork.util.SharedPrefs;

final class TextSizeDecreaseListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	TextSizeDecreaseListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int textsize = SharedPrefs.getInt2(activity.getApplicationContext(), "news_detail_testsize", 14);
		// Clamping before the decrement keeps the size at 1 or more: a saved 1 becomes 2, then 1
		// again.
		if (textsize < 2) {
			textsize = 2;
		}
		textsize--;
		activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		SharedPrefs.putValue(activity.getApplicationContext(), "news_detail_testsize", textsize);
	}
}
