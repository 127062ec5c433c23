/*
 * Hosts the main tabbed screen, where a bottom menu switches among four lazily created fragments
 * kept in a map, showing one and hiding the rest. Creating it starts the background service,
 * schedules a repeating one-minute alarm and registers a receiver for task-count and delete
 * broadcasts. It then logs in again with the stored credentials, or logs out when no stored user
 * exists. Each resume checks for a newer app version. onDestroy unregisters the receiver and
 * refresh listener and cancels a DeleteIconReceiver alarm.
 */
package com.raldara.iwork.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.broadcast.DeleteIconReceiver;
import com.raldara.iwork.contact.ContactsFragment2;
import com.raldara.iwork.contact.MessageFragment;
import com.raldara.iwork.contact.PortalFragment;
import com.raldara.iwork.contact.SettingsFragment;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.RefreshManager;
import com.raldara.iwork.util.Refreshable;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.BottomMenuLayout;
import com.raldara.iwork.view.MenuSelectListener;
import com.raldara.iwork.service2.XmppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PortalPageActivity extends IFragmentActivity implements
		Refreshable, MenuSelectListener {
	BottomMenuLayout bottomMenu;

	private FragmentTransaction transaction;
	// 保存每个Fragment的Map -- fragmentId,fragment
	private HashMap<String, Fragment> fragmentMap;
	// 当前的Fragment
	private Fragment currentFragment;

	private android.widget.FrameLayout tipsLayout;
	
	/**
	 * Set to true on each resume.
	 */
	boolean resumed;

	Handler exitHandler = new PortalPageHandler(this);

	boolean backPressedOnce = false;

	@Override
	public void onBackPressed() {
		// Cleared on every back press, including the first one, which only shows the exit hint.
		IWorkApplication.isRunning = false;

		// Exit needs two presses. The first shows a toast, sets backPressedOnce and posts message
		// 1 to exitHandler after 2000 ms; a later press while the flag is still set performs the
		// normal back action.
		if (backPressedOnce) {
			super.onBackPressed();
		} else {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			backPressedOnce = true;
			exitHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}
	
	/**
	 * Turns off the isuse setting and cancels the service alarm set in onCreate. It then runs
	 * PortalCacheTask on a worker thread, opens LoginActivity and closes this page.
	 */
	final void logout() {
		SettingsUtil.putBooleanSetting(this, "isuse", false);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(IWorkApplication.getInstance().createServiceIntent());
		new Thread(new PortalCacheTask(this)).start();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
	
	/**
	 * A forced update makes the dialog non-cancelable and offers no cancel button, leaving only
	 * the upgrade action handled by OpenUpdateUrlListener.
	 */
	final void showUpgradeDialog(final IWork_AppVersion appVersion, final boolean isForceUpdate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		        .setMessage(Html.fromHtml(appVersion.getApp().getRemark()))
		        .setTitle("新版本：" + appVersion.getApp().getAppVersion())
		        .setCancelable(!isForceUpdate)  
		        .setPositiveButton("升级", new OpenUpdateUrlListener(this, appVersion));
		if (isForceUpdate) {
			builder.show();
		} else {
			builder.setNegativeButton("取消", null).show(); 
		}
	}
	
	/**
	 * Static, so it outlives any one instance; while it is true every menu selection is refused,
	 * and onDestroy resets it.
	 */
	public static boolean versionExpired = false;
	
	private TaskNumChangeReceiver2 messageReceiver = new TaskNumChangeReceiver2(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		IWorkApplication.portalPage = null;
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(),
				DeleteIconReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);

		// 反注册广播
		unregisterReceiver(messageReceiver);

		RefreshManager.getInstance().removeListener(this);
		
		versionExpired = false;
	}
	
	@Override
	public final void onMenuSelected(int index) {
		if (versionExpired) {
			Toast.makeText(this, "您的版本已过期", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// When getPageId() returns 2, the message and contacts tabs open LoginActivity for a
		// result instead, and the menu is moved back to the first tab.
		if ((index == 1 || index == 2) && getPageId() == 2) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, 1);
			bottomMenu.setCurrentIndex(0);
			return;
		}
		
		// Each switch hides the current fragment and shows the chosen one rather than replacing
		// it, so fragment state survives tab changes.
		transaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null)
			transaction.hide(currentFragment);

		currentFragment = fragmentMap.get(index + "");
		// Indexes 0 to 3 map to the portal, message, contacts and settings fragments; each is
		// created and added to the container only on its first selection.
		if (currentFragment == null) {
			if (index == 0) {
				currentFragment = new PortalFragment();
			} else if (index == 1) {
				currentFragment = new MessageFragment();
			} else if (index == 2) {
				currentFragment = new ContactsFragment2();
			} else if (index == 3) {
				currentFragment = new SettingsFragment();
			}
			transaction.add(R.id.container, currentFragment);
			fragmentMap.put(index + "", currentFragment);
		}
		transaction.show(currentFragment);
		transaction.commit();
	}

	public final void selectMenu(int menuIndex) {
		bottomMenu.setCurrentIndex(menuIndex);
	}

	@Override
	public final void refresh() {
		// Message counts are refreshed on a worker thread. RefreshManager can call this while the
		// page is registered, from onResume until onDestroy.
		new Thread(new MessageCountRefreshTask(this)).start();
	}

	Handler updateHandler = new VersionCheckHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_portalpage);
		
		IWorkApplication.isRunning = true;
		IWorkApplication.getInstance().setCurrentActivity(this);
		
		// The service is started by action string, limited to this package.
		startService(new Intent("action_service_start").setPackage(getPackageName()));
		sendBroadcast(new Intent("action_clear_notify_message"));

		tipsLayout = (FrameLayout) findViewById(R.id.layout_tips);

		// 初始化Fragment管理器
		fragmentMap = new HashMap<String, Fragment>();

		bottomMenu = (BottomMenuLayout) findViewById(R.id.bottomLayout);
		bottomMenu.setOnMenuSelectListener(this);
		bottomMenu.setCurrentIndex(0);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		SelectionManager.getInstance().setSelectAll(false);
		IWorkApplication instance = IWorkApplication.getInstance();
		PendingIntent pendIntent = instance
				.createServiceIntent();
		// Cancelling first leaves a single schedule. The alarm fires 60,000 ms (1 * 60 * 1000)
		// after the current elapsed time and then every 60,000 ms, waking the device.
		alarmManager.cancel(pendIntent);
		alarmManager.setRepeating(
				AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 1 * 60 * 1000,
				1 * 60 * 1000, pendIntent);
		new Thread(new PortalInitTask(this)).start();

		// This static reference is cleared again in onDestroy.
		IWorkApplication.portalPage = PortalPageActivity.this;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_message_delect");// 编辑删除广播
		intentFilter.addAction("com.raldara.moa.bmcc.portal.action.taskNumChange");// 任务变化，更新任务数目
		registerReceiver(messageReceiver, intentFilter);

		// 应用启动登录
		IWork_USER user = ((IWorkApplication) getApplication()).getUser2();
		// Without a stored user, message 260 is sent to exitHandler and the app logs out.
		// Otherwise it logs in again with the device id, mobile and password, sending null values
		// as empty strings.
		if (user == null) {
			exitHandler
					.sendMessage(exitHandler.obtainMessage(260, null));
			logout();
		} else {
			HttpRequest request = new HttpRequest("/phone/mobileLogin.do");

			Map<String, String> params = AppStorage.buildRequestParams();
			params.put("deviceId", IWorkApplication.getDeviceId2());
			String mobile = user.getMobile();
			if (user.getMobile() == null) {
				mobile = "";
			}
			params.put("mobile", mobile + "");
			String password = user.getPassword();
			if (user.getPassword() == null) {
				password = "";
			}
			params.put("password", password + "");// 用户手机号码和密码

			request.setParams(params);
			request.setCallback(new LoginCallback(this));
			request.start();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// An exit extra finishes the activity, though the remaining resume steps still run this
		// time.
		boolean isExit = getIntent().getBooleanExtra("exit", false);
		if (isExit) {
			finish();
		}

		// Reconnect work through PortalInitTask is repeated whenever XmppManager reports offline.
		if (!XmppManager.isOnline()) {
			new Thread(new PortalInitTask(this)).start();
		}

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();

		RefreshManager.getInstance().addListener(this);
		
		resumed = true;

		// 版本检测
		HttpRequest request = new HttpRequest("/app/findNewestaApp.do");
		// The version check runs on every resume with type 1; AppVersionCallback handles the
		// reply.
		Map<String, String> params = AppStorage.buildRequestParams();
		params.put("type", "1");
		request.setParams(params);
		request.setCallback(new AppVersionCallback(this));
		request.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
