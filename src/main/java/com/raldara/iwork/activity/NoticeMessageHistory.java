/*
 * Shows a paged list of system messages, fetched from the server 10 per request. loadPage sends
 * the page number with the common request params and hands the callback this activity. A single
 * loading dialog is created once and shown if it is hidden. Scrolling to the last row while fewer
 * than totalCount rows are loaded, then letting the list settle, requests the next page.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.Map;

public class NoticeMessageHistory extends IActivity implements AbsListView.OnScrollListener {
	ListView listView;
	NoticeListAdapter adapter = null;
	/**
	 * 1-based number of the last requested page; resetPage sets it back to 1.
	 */
	int currentPage = 1;
	/**
	 * The total number of rows; onScroll only requests more while the loaded count is below it, so
	 * at 0 no further page is loaded.
	 */
	int totalCount = 0;
	private Dialog loadingDialog = null;
	Handler handler = new HistoryHandler(this);

	final void loadPage(final int pageNo) {
		HttpRequest request = new HttpRequest("/msg/findMyMsgListByUserId.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("pageSize", "10");
		params.put("pageNo", "" + pageNo);
		request.setParams(params);
		request.setCallback(new NoticeHistoryCallback(this));
		request.start();
		// The dialog is reused across pages and only shown when not already visible.
		if (loadingDialog == null) {
			loadingDialog = AppUtils.createLoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	static void resetPage(NoticeMessageHistory history) {
		history.currentPage = 1;
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuqinglist);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("系统消息中心");
		((TextImageView) titleLayout.getRightMenu())
				.setImageResource(R.drawable.ic_iwork_refresh_white);
		titleLayout.getLeftMenu().setOnClickListener(
				new HistoryBackClickListener(this));
		titleLayout.getRightMenu().setOnClickListener(
				new HistoryRefreshClickListener(this));
		listView = (ListView) findViewById(R.id.yuqingListView);
		listView.setOnScrollListener(this);
		currentPage = 1;
		loadPage(currentPage);
	}

	private boolean atListEnd = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.e("note",
				firstVisibleItem + "  " + visibleItemCount + "  "
						+ totalItemCount + "  " + totalCount);
		// Example: rows 0 to 9 visible out of 10 loaded, with totalCount 25, gives 0+10 == 10 and
		// 10 < 25, so the end flag is set.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0 && totalItemCount < totalCount) {
			atListEnd = true;
		} else {
			atListEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Waiting for the idle state means one scroll to the end requests one page, rather than
		// one request for each onScroll event.
		if (atListEnd && scrollState == SCROLL_STATE_IDLE) {
			currentPage = currentPage + 1;
			loadPage(currentPage);
		}
	}

}
