/*
 * On a click, sends the history screen back as if the system back key had been pressed.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class HistoryBackClickListener implements View.OnClickListener {
	final NoticeMessageHistory history;
      HistoryBackClickListener(NoticeMessageHistory historyActivity ){
      	this.history=historyActivity;
      }
	@Override
	public void onClick(View paramView) {
		history.onBackPressed();
	}

}
