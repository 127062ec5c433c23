/*
 * On a click, opens the NoticeMessageHistory screen from NoticeMessageActivity, building the
 * intent with the application context.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;

final class OpenHistoryClickListener implements View.OnClickListener {
	final NoticeMessageActivity activity;

	OpenHistoryClickListener(NoticeMessageActivity paramMessageActivity) {
          activity=paramMessageActivity;  
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(activity.getApplicationContext(),
				NoticeMessageHistory.class);
		activity.startActivity(localIntent);
	}
}
