/*
 * Paged list of department entries, shared by two subclasses that differ only in getType: "1" for
 * documents and "2" for information. onCreate sets the title from the type and loads page 1.
 * loadPage sends the type, a page size of 10 and the page number, lets OrgInfoCallback receive the
 * reply and shows a shared loading dialog meanwhile. Reaching the last loaded row while fewer than
 * totalCount rows are loaded, then letting the list settle, requests the next page.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_OrgInfo;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.Map;

/**
 * 		                   部门信息
 * 实现部门文档与部门信息两个功能的类   
 *
 */
public abstract class OrgInfoActivity extends IActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	ListView listView;// 显示列表的组件
	InfoReleaseAdapter adapter;// List视图的数据适配器
	int pageNo = 1;// 请求的页数
	/**
	 * Starts at 0 and is not assigned in this class, so automatic paging stays off until another
	 * class raises it.
	 */
	int totalCount = 0;// 总条数
	private Dialog loadingDialog = null;// 加载对话框
	Handler handler = new OrgInfoHandler(this);
	private boolean atListEnd = false;// 是否为当前列表尾部

	/**
	 * 将请求页数重置为第一页
	 */
	static void resetPageNo(OrgInfoActivity activity) {
		// Static and taking the activity, so package classes such as the refresh listener can
		// restart paging; it resets the counter only and loads nothing.
		activity.pageNo = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orginfo);
		// 设置顶部栏信息
		TitleLayout tl = (TitleLayout) findViewById(R.id.titleLayout);
		TextImageView img = (TextImageView) tl.getRightMenu();// 右侧刷新图标
		img.setImageResource(R.drawable.ic_iwork_refresh_white);
		tl.getLeftMenu().setOnClickListener(new OrgInfoBackClickListener(this));
		tl.getRightMenu().setOnClickListener(
				new OrgInfoRefreshClickListener(this));
		// The base getType returns null, so a screen that does not override it stops here with a
		// RuntimeException before any request is made.
		if (TextUtils.isEmpty(getType())) {
			throw new RuntimeException("request params contains a null values");
		}
		if ("1".equals(getType())) {
			tl.getTopBarTitle().setText("部门文档");
		} else if ("2".equals(getType())) {
			tl.getTopBarTitle().setText("部门信息");
		}
		// 实现列表视图
		listView = (ListView) findViewById(R.id.listview_orginfo);
		listView.setOnItemClickListener(this);// 点击项监听器
		listView.setOnScrollListener(this);
		pageNo = 1;
		loadPage(pageNo);// 加载第一页
	}

	public String getType() {
		return null;
	}

	final void dismissLoading() {
		if (loadingDialog != null) {

			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}

	}

	/**
	 * 
	 * 加载指定页内容到列表中
	 * 
	 * @param page
	 *            指定的页码
	 */
	protected final void loadPage(final int page) {
		HttpRequest request = new HttpRequest("/orgInfo/moaOrgInfoList.do");
		Map params = AppStorage.buildRequestParams();
		params.put("type", this.getType() + "");
		params.put("pageSize", 10 + "");
		params.put("pageNo", page + "");
		request.setParams(params);
		request.setCallback(new OrgInfoCallback(this));
		request.start();
		// 显示加载对话框的操作
		if (loadingDialog == null) {
			loadingDialog = AppUtils.createLoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InfoReleaseAdapter adapter = (InfoReleaseAdapter) parent.getAdapter();
		IWork_OrgInfo orgInfo = adapter.getOrgInfo(position);
		Intent intent = new Intent(getApplicationContext(),
				WebViewActivity.class);
		intent.putExtra("yuqing", orgInfo);
		// NO_HISTORY keeps the web view out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.e("note", firstVisibleItem + "  " + visibleItemCount + "  "
				+ totalItemCount + "  " + totalCount);
		// Example: with 10 rows loaded, totalCount 25 and rows 3 to 9 visible, 3 + 7 = 10, so
		// atListEnd becomes true; with totalCount 10 it stays false. The totalItemCount > 0 test
		// stops an empty list from counting as its end.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0)) {
			if (totalItemCount < totalCount) {
				atListEnd = true;
			} else {
				atListEnd = false;
			}

		} else {
			atListEnd = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is SCROLL_STATE_IDLE, so the next page is requested only once scrolling stops at
		// the end, not on every scroll callback. With pageNo 1, page 2 is requested.
		if (atListEnd && (scrollState == 0)) {
			pageNo++;

			loadPage(pageNo);

		}

	}

}
