/*
 * Shows the installed apps returned by AppUtils.loadInstalledApps in a grid, with an edit button
 * that toggles delete mode and a context menu that launches or uninstalls the selected package.
 * onCreate sends an initAppList request tagged 999, fills the grid, and registers receivers for
 * package add/remove and for a task-count broadcast, both unregistered in onDestroy. onResult
 * routes server replies by the extra tag: 2 stores upgrade results in userSession, 999 saves app
 * infos and broadcasts initApComplete, 5 passes parsed update messages on. The static downloadApk
 * and requestAppUpgrade take the activity as an argument and feed replies back into the same
 * onResult.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppStorage;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.database.DBAdapter;
import com.raldara.iwork.module.ApkInfo;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用中心界面
 * 
 */
public class AppCenterActivity extends IActivity implements View.OnClickListener, ResultCallback {
	/**
	 * IWorkApplication
	 */
	IWorkApplication app;
	/**
	 * String
	 */
	String packageName;
	/**
	 * String
	 */
	private String upgradeFlag;
	/**
	 * GridView
	 */
	private GridView appGrid;
	/**
	 * Intent
	 */
	private Intent launchIntent;
	/**
	 * AppGridAdapter
	 */
	private AppGridAdapter gridAdapter;
	/**
	 * PackageChangeReceiver
	 */
	private PackageChangeReceiver packageReceiver = new PackageChangeReceiver(AppCenterActivity.this);
	/**
	 * ImageView
	 */
	private ImageView editButton;

	/**
	 * HashMap<String, String>
	 */
	HashMap<String, String> requestParams = null;

	/**
	 * taskReceiver
	 */
	private AppListRefreshReceiver taskReceiver = new AppListRefreshReceiver(AppCenterActivity.this);

	/**
	 * List<ApkInfo>
	 */
	List<ApkInfo> apps = new ArrayList<ApkInfo>();

	/**
	 * Handler
	 */
	private Handler handler = new AppCenterHandler(AppCenterActivity.this);
	/**
	 * boolean
	 */
	boolean editMode = false;

	/**
	 * 获取已安装的应用
	 */
	final void loadApps() {
		// A null result is treated as no installed apps.
		List<ApkInfo> appList = AppUtils.loadInstalledApps(this, app.getUserStore());
		if (appList == null) {
			appList = new ArrayList<ApkInfo>();
		}
		// The list is refilled in place because the adapter keeps a reference to this same object;
		// replacing it would leave the adapter showing stale data.
		apps.clear();
		apps.addAll(appList);

		// The first call creates and attaches the adapter; later calls only notify it.
		if (gridAdapter == null) {
			gridAdapter = new AppGridAdapter(AppCenterActivity.this, apps);
			appGrid.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下载应用；已下载过的只给出提示
	 */
	static void downloadApk(AppCenterActivity activity, DBAdapter db, String remoteUrl) {
		// A row counts as downloaded only when size equals downSize; otherwise a DownloadRunnable
		// is started.
		Cursor downloaded = db.query("select _id,downSize from downloadTab where remoteUrl="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(remoteUrl)) + " and size=downSize", null);
		if (downloaded.moveToFirst()) {
			Toast toast = new Toast(activity);
			View toastView = ((LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.toast_notification, null);
			((TextView) toastView.findViewById(R.id.message))
					.setText("此文件已下载过，无需再次下载,请从附件列表中查看");
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, -50);
			toast.setView(toastView);
			toast.show();
			downloaded.close();
		} else {
			downloaded.close();
			// The download runs on its own thread.
			new Thread(new DownloadRunnable(activity, remoteUrl)).start();
		}
	}

	/**
	 * 向服务器检查已安装应用的升级信息
	 */
	static void requestAppUpgrade(AppCenterActivity activity) {
		// Tagged 2 so onResult sends the reply to the upgrade branch; userName, password and the
		// shown package names come from settings and the user store.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Invoke", "initAppList");
		params.put("userName", SettingsUtil.getUserCode(activity));
		params.put("password", SettingsUtil.getSetting(activity, "password", ""));
		params.put("appPackageId", AppUtils.getShownPackageNames(activity, activity.app.getUserStore()));
		new HttpRequestTask(activity, activity, "http://" + AppStorage.serverHost + ":80/emobile/portal/index.do", params, 2);
	}

	@Override
	public void onResult(int callbackCode, String data, int extra) {
		switch (callbackCode) {
		case 513:
			// Failures for tag 5 are silent; every other tag posts 260.
			if (extra != 5) {
				handler.sendEmptyMessage(260);
			}

			break;
		case 514:
			if (extra == 2) {
				try {
					if (data != null && !"".equals(data.trim())) {
						IWorkApplication iWorkApp = (IWorkApplication) getApplication();
						// The applyAppUpdates result is stored in userSession as a string before
						// 293 is posted.
						iWorkApp.userSession = "" + ResponseParser2.applyAppUpdates(this, app.getUserStore(), data);

						handler.obtainMessage(293).sendToTarget();
					} else {
						handler.sendMessage(handler.obtainMessage(292, "服务器错误！"));
					}

				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(294, e.getMessage()));
					e.printStackTrace();
				}
			} else if (extra == 999) {
				try {
					if (data != null && !"".equals(data.trim())) {
						// Saves to the user store, then broadcasts initApComplete before posting
						// 999; an empty body does nothing and any exception is dropped.
						ResponseParser2.saveAppInfos(app.getUserStore(), data);

						Intent intent = new Intent("com.raldara.moa.bmcc.portal.action.initApComplete");
						sendBroadcast(intent);
						
						
						handler.obtainMessage(999).sendToTarget();
					}

				} catch (Exception e) {

				}
			} else if (extra == 5) {
				try {
					if (extra == 5 && data != null && !"".equals(data.trim())) {
						// The parsed update messages travel as the message object of 5.
						handler.obtainMessage(5, ResponseParser2.parseAppUpdateMessages(data)).sendToTarget();
					}

				} catch (Exception e) {

				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == editButton) {
			// With 0 or 1 grid items the edit button does nothing; otherwise each click flips
			// editMode, its icon and the adapter's delete mode together.
			if (gridAdapter != null && gridAdapter.getCount() > 1) {
				if (!editMode) {
					editMode = true;
					editButton.setImageResource(R.drawable.top_finish_icon);
					gridAdapter.setDeleteMode(true);
				} else {
					editMode = false;
					editButton.setImageResource(R.drawable.top_edit_icon);
					gridAdapter.setDeleteMode(false);
				}
			}

		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item id 0 launches the selected package; any other id opens its uninstall screen.
		if (item.getItemId() == 0) {
			launchIntent = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
			// A package with no launchable activity falls through to the default handling.
			if (launchIntent == null) {
				return super.onContextItemSelected(item);
			}
			// The user code and stored password are passed to the launched app as extras.
			launchIntent.putExtra("userName", SettingsUtil.getUserCode(AppCenterActivity.this));
			launchIntent.putExtra("password", SettingsUtil.getSetting(AppCenterActivity.this, "password", ""));
			// An upgradeFlag of "1", ignoring surrounding spaces, blocks the launch and shows a
			// toast instead.
			if (upgradeFlag != null && "1".equals(upgradeFlag.trim())) {
				Toast.makeText(this, "此软件需要升级后才能继续使用，请从应用超市中更新后重试！", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(launchIntent);
			}

		} else {
			if (packageName != null && !"".equals(packageName)) {
				// ACTION_DELETE with a package: URI asks the system to uninstall that package.
				Uri packageURI = Uri.parse("package:" + packageName);
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
				startActivity(uninstallIntent);
			}

		}
		// Both branches end by returning the superclass result.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appcenter);
		app = (IWorkApplication) getApplication();
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("应用中心");
		ImageView backButton = (ImageView) findViewById(R.id.backIV);
		backButton.setVisibility(View.INVISIBLE);

		editButton = (ImageView) findViewById(R.id.top_add_bt);
		editButton.setVisibility(View.VISIBLE);
		editButton.setImageResource(R.drawable.top_edit_icon);
		editButton.setOnClickListener(this);

		appGrid = (GridView) findViewById(R.id.gvApp);

		// This local map shadows the requestParams field, which stays null.
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("Invoke", "initAppList");
		requestParams.put("userName", SettingsUtil.getUserCode(this));
		requestParams.put("portalId", "android_portal");
		requestParams.put("time", SettingsUtil.getSetting(this, "appupdatetime", ""));
		new HttpRequestTask(this, this, "http://" + AppStorage.serverHost + ":80/emobile/portal/index.do", requestParams, 999);

		// The grid is filled from installed apps independently of the server reply.
		loadApps();
		appGrid.setOnItemClickListener(new AppItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");

		registerReceiver(packageReceiver, filter);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.raldara.moa.bmcc.portal.action.taskNumChange");
		// AppListRefreshReceiver gets the task-count change broadcast.
		registerReceiver(taskReceiver, filter2);
	}

	/**
	 * onDestroy
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are unregistered here.
		unregisterReceiver(packageReceiver);
		unregisterReceiver(taskReceiver);
		super.onDestroy();
	}
}
