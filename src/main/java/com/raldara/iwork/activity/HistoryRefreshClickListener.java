package com.raldara.iwork.activity;

import android.view.View;

final class HistoryRefreshClickListener implements View.OnClickListener {
	 final NoticeMessageHistory history;
	 HistoryRefreshClickListener(NoticeMessageHistory paramHistoryActivity){
		 this.history=paramHistoryActivity;
	 }

	@Override
	public void onClick(View paramView) {
		NoticeMessageHistory.resetPage(history);
		// resetPage goes back to page 1, which is then reloaded.
		history.loadPage(history.currentPage);
	}

}
