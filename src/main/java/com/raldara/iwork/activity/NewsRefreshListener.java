package com.raldara.iwork.activity;

import android.view.View;

/**
 * Goes back to page 1 and reloads it.
 */
final class NewsRefreshListener implements View.OnClickListener {
	final IndustryNewsListActivity activity;
	NewsRefreshListener(IndustryNewsListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// 隐藏刷新按钮
		IndustryNewsListActivity.resetPage(activity);
		// 重新加载当前页数据
		activity.loadPage(activity.pageNo);
	}

}
