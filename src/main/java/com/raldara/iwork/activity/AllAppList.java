/*
 * Shows two lists on one screen: installed-app rows read from the local appList table, and a fixed
 * list of built-in features. onCreate wires the views, fills both lists from the database, then
 * asks the server for the app list. The server reply comes back through onResult, which stores
 * parsed data in db and posts numbered messages to AllAppListHandler. downloadApp checks
 * downloadTab for a finished copy before starting an AppDownloadTask. A receiver for the
 * download-complete broadcast is registered in onCreate and unregistered in onDestroy, and the
 * shared cursor is closed there too.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppStorage;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.contact.ToggleSetting;
import com.raldara.iwork.database.DBAdapter;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有APP的展示
 * 
 *
 */
public class AllAppList extends IActivity implements View.OnClickListener, ResultCallback {

	/**
	 * Cursor
	 */
	private Cursor cursor;

	/**
	 * ListView appList
	 */
	private ListView appListView, nativeListView;
	/**
	 * AppListAdapter
	 */
	AppListAdapter appAdapter;
	/**
	 * IWorkApplication
	 */
	IWorkApplication app;
	/**
	 * DBAdapter
	 */
	DBAdapter db;
	/**
	 * Handler
	 */
	private Handler handler = new AllAppListHandler(this);
	/**
	 * Dialog
	 */
	Dialog loadingDialog;

	/**
	 * ImageView
	 */
	ImageView refreshButton;
	/**
	 * ImageView
	 */
	private ImageView backButton;
	/**
	 * boolean  
	 */
	boolean loaded = false;
	/**
	 * int
	 */
	int selectedIndex = 0;

	/**
	 * Built with this activity; registered in onCreate and unregistered in onDestroy, so every
	 * onCreate must be matched by one onDestroy.
	 */
	BroadcastReceiver networkReceiver = new AppInstallReceiver(AllAppList.this);

	/**
	 * 加载本地APP
	 * 
	 */
	final void loadLocalApps() {
		// Each call builds a new list and a new adapter rather than updating the old ones.
		ArrayList<AppInfo2> dataList = new ArrayList<AppInfo2>();

		// The left join keeps every appList row even with no download record, in which case size
		// and downSize come back null; the column order here fixes the getString indexes 0 to 12
		// used below.
		String sql = "select appList._id as _id,iconUrl,appName,remark,versionNumber,packageName,appUrl,appClass,appRemark,size,downSize,isShow,isInstall from appList left join downloadTab on appList.appUrl=downloadTab.remoteUrl";
		// Kept in the field so onDestroy can close it.
		cursor = db.query(sql, null);

		// Columns are read by position, so adding or reordering a selected column shifts every
		// index after it.
		while (cursor.moveToNext()) {
			AppInfo2 ai = new AppInfo2(AllAppList.this);
			ai.id = cursor.getString(0);
			ai.iconUrl = cursor.getString(1);
			ai.appName = cursor.getString(2);
			ai.remark = cursor.getString(3);
			ai.versionName = cursor.getString(4);
			ai.packageName = cursor.getString(5);
			ai.remoteUrl = cursor.getString(6);
			ai.appClass = cursor.getString(7);
			ai.description = cursor.getString(8);
			ai.totalSize = cursor.getString(9);
			ai.downloadedSize = cursor.getString(10);

			ai.isShow = cursor.getString(11);
			ai.isInstall = cursor.getString(12);

			dataList.add(ai);
		}

		appAdapter = new AppListAdapter(AllAppList.this, AllAppList.this, dataList);
		appListView.setAdapter(appAdapter);
		// The old scroll position is restored only if it still fits, e.g. selectedIndex 5 on a
		// 3-row list keeps the default position.
		if (selectedIndex < appListView.getCount()) {
			appListView.setSelection(selectedIndex);
		}

		// The built-in features do not come from the database, so this list is the same on every
		// load.
		nativeListView.setAdapter(new AppListAdapter2(AllAppList.this, app, getSettingItems()));
	}

	/**
	 * 下载应用；已下载过的只给出提示
	 */
	static void downloadApp(AllAppList activity, String remoteUrl, ProgressBar progressBar, TextView progressTv,
			AppInfo2 info, int position) {
		// Only a row whose size equals downSize counts as finished; a partial download (downSize
		// below size) or no row at all goes to the else branch and starts a new task.
		// String.valueOf turns a null URL into the text "null" before it is escaped as an SQL
		// literal.
		Cursor downloaded = activity.db.query("select _id,downSize from downloadTab where remoteUrl="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(remoteUrl)) + " and size = downSize", null);
		if (downloaded.moveToFirst()) {
			Toast toast = new Toast(activity);
			View toastView = ((LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.toast_notification, null);
			((TextView) toastView.findViewById(R.id.message))
					.setText("此文件正在下载或已下载过，无需再次下载,请从附件列表中查看");
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, -50);
			toast.setView(toastView);
			toast.show();
			downloaded.close();
			// Redraws the rows so their progress views match the unchanged state.
			activity.appAdapter.notifyDataSetChanged();
		} else {
			// The cursor is closed on both branches before anything else runs.
			downloaded.close();
			new AppDownloadTask(activity, remoteUrl, progressBar, progressTv, info, position).execute(new String[] { "" });
		}
	}

	/**
	 * 加载远程服务器端APP
	 */
	private void loadRemoteApps() {
		//设置默认访问URL
		String loginUrl = "http://" + AppStorage.serverHost + ":80/emobile/portal/index.do";
		// time comes from the appupdatetime setting, empty when unset.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Invoke", "initAppList");
		params.put("userName", SettingsUtil.getUserCode(this));
		params.put("portalId", "android_portal");
		params.put("time", SettingsUtil.getSetting(this, "appupdatetime", ""));

		// The reply is delivered to onResult on this activity with extra -1.
		new HttpRequestTask(this, AllAppList.this, loginUrl, params, -1);
		loadingDialog = AppUtils.createLoadingDialog(this);
		loadingDialog.show();
	}

	/**
	 * 本地功能条目
	 * 
	 * @return 本地功能条目列表
	 */
	private List<ToggleSetting> getSettingItems() {

		// setSortIndex receives a drawable resource id and setBadgeCount receives the item's
		// running position, 0 to 5.
		List<ToggleSetting> items = new ArrayList<ToggleSetting>();

		ToggleSetting setting = new ToggleSetting();
		setting.setKey("通讯录");
		setting.setTitle("公司通讯录，快速联系同事");
		setting.setSortIndex(R.drawable.ic_iwork_01);
		setting.setBadgeCount(0);
		items.add(setting);

		ToggleSetting setting2 = new ToggleSetting();
		setting2.setKey("笔记");
		setting2.setTitle("一机在手，笔记随身走");
		setting2.setBadgeCount(1);
		setting2.setSortIndex(R.drawable.ic_iwork_02);
		items.add(setting2);

		ToggleSetting setting3 = new ToggleSetting();
		setting3.setKey("会表");
		setting3.setTitle("行程全掌握");
		setting3.setBadgeCount(2);
		setting3.setSortIndex(R.drawable.ic_iwork_03);
		items.add(setting3);

		ToggleSetting setting4 = new ToggleSetting();
		setting4.setKey("新闻");
		setting4.setTitle("足不出户，知天下大事");
		setting4.setBadgeCount(3);
		setting4.setSortIndex(R.drawable.ic_iwork_04);
		items.add(setting4);

		ToggleSetting setting5 = new ToggleSetting();
		setting5.setKey("舆情");
		setting5.setTitle("重点舆情第一时间收到");
		setting5.setBadgeCount(4);
		setting5.setSortIndex(R.drawable.ic_iwork_05);
		items.add(setting5);

		ToggleSetting setting7 = new ToggleSetting();
		setting7.setKey("行业新闻");
		setting7.setTitle("行业大事，尽收眼底");
		setting7.setBadgeCount(5);
		setting7.setSortIndex(R.drawable.ic_iwork_07);
		items.add(setting7);

		return items;
	}

	@Override
	public void onResult(int callbackCode, String data, int extra) {
		// Only 513 and 514 are handled; any other code is ignored.
		switch (callbackCode) {
		case 513:
			handler.sendEmptyMessage(260);
			break;
		case 514:
			try {
				// A null, empty or whitespace-only body is reported as a server error through
				// message 292.
				if (data != null && !"".equals(data.trim())) {
					// Data is written to db before message 259 is posted, so the handler finds it
					// already stored.
					ResponseParser2.saveAppInfos(db, data);

					handler.obtainMessage(259).sendToTarget();
				} else {
					handler.sendMessage(handler.obtainMessage(292, "服务器错误！"));
				}

			} catch (Exception e) {
				// A parse failure posts 260 with the exception text; code 513 posts 260 with no
				// object.
				handler.sendMessage(handler.obtainMessage(260, e.getMessage()));
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored buttons.
		if (v == backButton) {
			finish();
		} else if (v == refreshButton) {
			loadRemoteApps();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allapplist);
		setTitle("应用超市");

		app = (IWorkApplication) getApplication();
		db = DBAdapter.getInstance(this);

		appListView = (ListView) this.findViewById(R.id.appList);
		nativeListView = (ListView) this.findViewById(R.id.nativeListView);

		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("应用超市");
		backButton = (ImageView) findViewById(R.id.backIV);

		refreshButton = (ImageView) findViewById(R.id.top_add_bt);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setImageResource(R.drawable.ic_iwork_refresh_white);
		refreshButton.setOnClickListener(this);

		backButton.setOnClickListener(AllAppList.this);
		// Sets the same listener again for refreshButton, replacing the one set above.
		refreshButton.setOnClickListener(AllAppList.this);

		// Local rows are shown first, then the server request is started.
		loadLocalApps();
		loadRemoteApps();
		registerReceiver(networkReceiver, new IntentFilter("com.raldara.moa.bmcc.portal.action.downloadComplete"));
	}

	/**
	 * onResume
	 * 
	 */
	@Override
	protected void onResume() {
		// Refreshes rows so progress changes made while paused are drawn.
		if (appAdapter != null) {
			this.appAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/**
	 * onDestroy
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Closes the cursor held since the last loadLocalApps.
		if (cursor != null) {
			cursor.close();
		}
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
