/*
 * Paged list of industry news that requests ten items per page and asks for the next page when the
 * user stops scrolling at the bottom. loadPage sends the request with the page number and shows a
 * single shared loading dialog, which dismissLoading hides. onScroll records whether the last
 * loaded row is visible while fewer than totalItems rows are loaded. onScrollStateChanged turns
 * that flag into a load of pageNo + 1 once scrolling is idle.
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

public class IndustryNewsListActivity extends IActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	NewsAdapter adapter = null;
	ListView listView;
	int pageNo=1;
	/**
	 * Total number of items. Paging stops once the list holds this many rows, and while it is 0 no
	 * further page is requested.
	 */
	int totalItems=0;
	private Dialog loadingDialog =null;
	Handler handler=new NewsListHandler(this);
	private boolean atListEnd = false;

	final void loadPage(int nowPageNo){
		HttpRequest request =new HttpRequest("/news/industry/list.do");
		
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("pageSize", "10");
		params.put("pageNo", nowPageNo+"");
		
		request.setParams(params);
		request.setCallback(new NewsLoadCallback(this));
		request.start();
		// The dialog is created once and reused; the isShowing check keeps repeated loads from
		// showing it twice.
		if(loadingDialog==null){
			loadingDialog = AppUtils.createLoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	static void resetPage(IndustryNewsListActivity activity) {
		activity.pageNo = 1;
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuqinglist);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("行业新闻");

		TextImageView menu = (TextImageView) titleLayout.getRightMenu();
		menu.setImageResource(R.drawable.ic_iwork_refresh_white);
		titleLayout.getLeftMenu().setOnClickListener(new NewsBackListener(this));
		titleLayout.getRightMenu().setOnClickListener(new NewsRefreshListener(this));
		listView=(ListView)this.findViewById(R.id.yuqingListView);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		pageNo=1;
		this.loadPage(pageNo);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View arg1, int position, long arg3) {
		// Reads the item from the clicked view's own adapter, not from the adapter field.
		NewsAdapter adapter = (NewsAdapter)listView.getAdapter();
		IWork_Yuqing yuqing= adapter.getItemAt(position);
		Intent itent=new Intent(getApplicationContext(),WebViewActivity.class);
		itent.putExtra("industry",yuqing);
		startActivity(itent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.e("note",Integer.toString(firstVisibleItem)+"  "+Integer.toString(visibleItemCount)+"  "+totalItemCount+"  "+totalItems);
		// Example: with 10 rows loaded, first visible 3, 7 visible and totalItems 25, 3 + 7 == 10
		// and 10 < 25, so the list counts as being at its end.
		if(firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>0&&totalItemCount<totalItems){
			atListEnd = true;
		}else{
			atListEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acting only at SCROLL_STATE_IDLE means one fling past the end requests a single page
		// rather than one page per scroll callback.
		if(atListEnd&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			pageNo=pageNo+1;
			this.loadPage(pageNo);
		}
	}
}
