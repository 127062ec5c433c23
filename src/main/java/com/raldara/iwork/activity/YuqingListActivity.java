/*
 * Pages through the opinion list. loadPage requests ten items for a page number through
 * HttpRequest, with replies going to YuqingResultCallback, and shows a loading dialog. Scrolling
 * to the last loaded row while more items remain sets atBottom, and once scrolling stops the next
 * page is requested. Tapping a row opens WebViewActivity with that item as the "yuqing" extra.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Yuqing;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.Map;

public class YuqingListActivity extends IActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	ListView listView;
	YuqingListAdapter adapter = null;
	/**
	 * totalCount is compared against the loaded row count in onScroll; while it is 0 that check
	 * never passes, so no further page is requested.
	 */
	int pageNo = 1;
	int totalCount = 0;
	private Dialog progressDialog = null;
	Handler handler = new YuqingListHandler(this);
	
	final void loadPage(int page) {
		HttpRequest request = new HttpRequest("/news/opinion/list.do");
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("pageSize", "10");
		params.put("pageNo", page + "");
		request.setParams(params);
		request.setCallback(new YuqingResultCallback(this));
		request.start();
		if (progressDialog == null) {
			progressDialog = AppUtils.createLoadingDialog(this);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	static void resetPageNo(YuqingListActivity activity) {
		activity.pageNo = 1;
	}
	
	final void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuqinglist);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("舆情消息");
		TextImageView refreshIV = (TextImageView) titleLayout.getRightMenu();
		refreshIV.setImageResource(R.drawable.ic_iwork_refresh_white);
		titleLayout.getLeftMenu().setOnClickListener(
				new YuqingBackListener(this));
		titleLayout.getRightMenu().setOnClickListener(
				new YuqingRefreshListener(this));

		listView = (ListView) findViewById(R.id.yuqingListView);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		pageNo = 1;
		loadPage(pageNo);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.e("note", firstVisibleItem + "  " + visibleItemCount + "  "
				+ totalItemCount + "  " + totalCount);
		// Example: 20 rows loaded, 5 visible starting at row 15, totalCount 35 gives 15+5 == 20
		// and 20 < 35, so atBottom is true; with totalCount 20 it stays false.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0 && totalItemCount < totalCount) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

	private boolean atBottom = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging waits until the list comes to rest, so one scroll to the bottom requests one
		// page; pageNo is raised before the request, whether or not that request succeeds.
		if (atBottom
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			pageNo++;
			loadPage(pageNo);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YuqingListAdapter adapter = (YuqingListAdapter) parent.getAdapter();
		IWork_Yuqing ye = adapter.getItemAt(position);
		Intent intent = new Intent(getApplicationContext(),
				WebViewActivity.class);
		intent.putExtra("yuqing", ye);
		startActivity(intent);
	}
}
