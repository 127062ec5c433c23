package com.raldara.iwork.activity;

import android.view.View;

final class HistoryRefreshClickListener implements View.OnClickListener {
	 final NoticeMessageHistory history;
	 HistoryRefreshClickListener(NoticeMessageHistory paramHistoryActivity){
		 this.history=paramHistoryActivity;
	 }

	@Override
	public void onClick(View paramView) {
		history.refreshAction();
		// Reloads the page currently shown rather than going back to page 1.
		history.loadPage(history.currentPage);
	}

}
