/*
 * Shows the news home screen. onCreate sends a GET request for the news categories and shows a
 * loading dialog. Given the category list, initMenu builds one text tab per category and clicks
 * the first one. Each tab click highlights that tab and shows a NewsListFragment for the
 * category's id inside the container. A fragment is created once per id and then reused from the
 * fragments map, so switching tabs hides and shows fragments instead of rebuilding them.
 * dismissLoadingDialog hides the dialog when loading is over.
 */
package com.raldara.iwork.activity.news;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.news.NewsTitleDataItem;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ObjectFileUtils;
import com.raldara.iwork.view.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻首页
 */
public class NewsPageActivity extends FragmentActivity implements
		OnClickListener {

	private final String siteId = "233";
	private Dialog loadingDialog;
	Handler handler = new NewsPageHandler(NewsPageActivity.this);
	/**
	 * The endpoint can be overridden with the iwork.news.url system property; otherwise the
	 * built-in default is used.
	 */
	private final String apiUrl = System.getProperty("iwork.news.url", "http://public.zhongguowangshi.com/zgwsOpenApi.ashx");
	LinearLayout menuLayout;
	/**
	 * Fragments already created, keyed by category id; there is one fragment per id for the
	 * activity's lifetime.
	 */
	private HashMap<String, Fragment> fragments;
	private Fragment currentFragment;
	private FragmentTransaction transaction;

	// Builds one menu tab per category and selects the first one
	static void initMenu(NewsPageActivity activity, List list) {
		// A null list leaves the existing tabs untouched; a non-null one replaces them all.
		if (list != null) {
			activity.menuLayout.removeAllViews();
			int padding = ObjectFileUtils.dpToPx(activity.getApplicationContext(), 10.0f);
			// Weight 1 on every tab spreads the row's width evenly among them.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			for (int i = 0; i < list.size(); i++) {
				NewsTitleDataItem item = (NewsTitleDataItem) list.get(i);
				TextView tv = new TextView(activity.getApplicationContext());
				tv.setTag(item);
				// The view id is the tab's index, while the category item itself is kept in the
				// tag and read back in onClick.
				tv.setId(i);
				tv.setSingleLine(true);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(padding, padding, padding, padding);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
				tv.setText(item.getName());
				tv.setOnClickListener(activity);
				tv.setTextColor(Color.BLACK);
				activity.menuLayout.addView(tv, params);
			}
			if (activity.menuLayout.getChildCount() > 0) {
				// performClick runs onClick for the first tab, so the first category's fragment
				// appears at once; an empty list leaves no tabs and no fragment.
				activity.menuLayout.getChildAt(0).performClick();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {

			int countChild = menuLayout.getChildCount();
			// All tabs are reset first, so only the clicked one stays highlighted.
			for (int i = 0; i < countChild; i++) {
				TextView tv = (TextView) menuLayout.getChildAt(i);
				tv.setBackgroundColor(0);
				tv.setTextColor(Color.BLACK);
			}

			v.setBackgroundColor(getResources().getColor(R.color.item_line_color));
			((TextView) v).setTextColor(Color.WHITE);

			NewsTitleDataItem item = (NewsTitleDataItem) v.getTag();
			String latticeid = item.getId();

			// A new transaction is begun for each click; hiding the previous fragment keeps its
			// state for when its tab is chosen again.
			transaction = getSupportFragmentManager().beginTransaction();
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}

			currentFragment = fragments.get(latticeid);

			// On the first visit to a category, the fragment gets the category id as its latticeid
			// argument and is added with that id as its tag.
			if (currentFragment == null) {
				Bundle datas = new Bundle();
				datas.putString("latticeid", latticeid);
				currentFragment = new NewsListFragment();
				currentFragment.setArguments(datas);
				transaction.add(R.id.container, currentFragment, latticeid);
				fragments.put(latticeid, currentFragment);
			}

			transaction.show(currentFragment);
			transaction.commit();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newspage);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTopBarTitle().setText("中国网事");
		titleLayout.getRightMenu().setVisibility(View.INVISIBLE);
		titleLayout.getLeftMenu().setOnClickListener(new NewsPageBackListener(NewsPageActivity.this));
		fragments = new HashMap<String,Fragment>();
		menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("siteid", siteId);
		params.put("act", "gtype");
		new HttpRequestTask(NewsPageActivity.this, new NewsPageListener(NewsPageActivity.this), apiUrl, params, "GET");
		// The dialog is created once and is not shown a second time while it is already visible.
		if (loadingDialog==null) {
			loadingDialog = AppUtils.createLoadingDialog(NewsPageActivity.this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	final void dismissLoadingDialog(){
		// Does nothing when no dialog exists or it is not showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
