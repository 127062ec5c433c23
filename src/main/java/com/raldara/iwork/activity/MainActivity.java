/*
 * Hosts five child activities (message list, contacts, channel, app center, settings) as pages of
 * a swipeable pager, with a LocalActivityManager whose lifecycle calls this activity forwards in
 * onCreate, onPause, onStop, onResume and onDestroy. The five radio buttons route through
 * selectTab, which keeps the pager position, the checked radio and the highlighted tab background
 * in step. onCreate also starts a background service, schedules a repeating alarm to
 * DeleteIconReceiver that onDestroy cancels, and sends a version check whose listener receives
 * this activity. A broadcast receiver registered in onResume drives the message-delete bar.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.channel.ChannelActivity;
import com.raldara.iwork.broadcast.DeleteIconReceiver;
import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.service.MyQQService;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.MyViewPager;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends Activity implements OnClickListener {
	private MyViewPager viewPager;
	private LocalActivityManager localActivityManager;
	private RadioButton radioTab1, radioTab2, radioTab3, radioTab4,radioTab5;
	private View tabLayout1, tabLayout2,tabLayout3, tabLayout4,tabLayout5;
	ArrayList<View> pageViews;
	View messageDelectView;
	
	/**
	 * Created with the activity so the same instance is registered in onResume and unregistered in
	 * onDestroy.
	 */
	private MainDeleteViewReceiver messageDelectReceiver = new MainDeleteViewReceiver(this);
	
	Handler handler = new MainActivityHandler(this);
	boolean flagP;
	boolean forceUpdate;
	/**
	 * Set true in onResume and false in onPause.
	 */
	boolean isVisible;
	
	/**
	 * Moves the pager, then checks exactly one radio and paints its tab tab_blue while the other
	 * four turn transparent; for example selectTab(2) checks radioTab3 and colors tabLayout3.
	 * Positions outside 0 to 4 still move the pager but leave radios and backgrounds unchanged.
	 */
	final void  selectTab(int position) {
		viewPager.setCurrentItem(position);

		switch (position) {
		case 0:
			radioTab1.setChecked(true);
			radioTab2.setChecked(false);
			radioTab3.setChecked(false);
			radioTab4.setChecked(false);
			radioTab5.setChecked(false);
			tabLayout1.setBackgroundColor(getResources().getColor(R.color.tab_blue));
			tabLayout2.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout3.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout4.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout5.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			break;
		case 1:
			radioTab1.setChecked(false);
			radioTab2.setChecked(true);
			radioTab3.setChecked(false);
			radioTab4.setChecked(false);
			radioTab5.setChecked(false);
			tabLayout1.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout2.setBackgroundColor(getResources().getColor(R.color.tab_blue));
			tabLayout3.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout4.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout5.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			break;
		case 2:
			radioTab1.setChecked(false);
			radioTab2.setChecked(false);
			radioTab3.setChecked(true);
			radioTab4.setChecked(false);
			radioTab5.setChecked(false);
			tabLayout1.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout2.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout3.setBackgroundColor(getResources().getColor(R.color.tab_blue));
			tabLayout4.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout5.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			break;
		case 3:
			radioTab1.setChecked(false);
			radioTab2.setChecked(false);
			radioTab3.setChecked(false);
			radioTab4.setChecked(true);
			radioTab5.setChecked(false);
			tabLayout1.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout2.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout3.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout4.setBackgroundColor(getResources().getColor(R.color.tab_blue));
			tabLayout5.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			break;
		case 4:
			radioTab1.setChecked(false);
			radioTab2.setChecked(false);
			radioTab3.setChecked(false);
			radioTab4.setChecked(false);
			radioTab5.setChecked(true);
			tabLayout1.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout2.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout3.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout4.setBackgroundColor(getResources().getColor(R.color.tab_transparent));
			tabLayout5.setBackgroundColor(getResources().getColor(R.color.tab_blue));
			break;
		default:
			break;
		}
	}

	/**
	 * The remark is rendered as HTML and the title shows the new version number. With isForce true
	 * the dialog cannot be dismissed by back or an outside touch, but the cancel button still
	 * closes it; the upgrade button hands the version to UpdateDialogClickListener.
	 */
	final void  showUpgradeDialog(IWork_AppVersion newVersion,boolean isForce) {
		new AlertDialog.Builder(this).setMessage(Html.fromHtml(newVersion.getApp().getRemark())).setTitle(
				"新版本："
						+ newVersion.getApp().getAppVersion()).setCancelable(!isForce).setPositiveButton("升级",
				new UpdateDialogClickListener(this, newVersion)).setNegativeButton("取消", null).show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public void onBackPressed() {
		// The running flag is cleared before the activity finishes, and cache clearing runs on its
		// own thread so the back press is not held up by it.
		IWorkApplication.isRunning = false;
		new Thread(new CacheClearTask(this)).start();
		super.onBackPressed();
	}
	
	boolean alarmScheduled;

	@Override
	public void onClick(View v) {
		// Radios map to pager indices 0 to 4 in the order the pages were added in onCreate.
		if (v == radioTab1) {
			selectTab(0);
		} else if (v == radioTab2) {
			selectTab(1);
		} else if (v == radioTab3) {
			selectTab(2);
		}
		else if (v == radioTab4) {
			selectTab(3);
		}
		else if (v == radioTab5) {
			selectTab(4);
		}else if(v == messageDelectView){
			// Tells listeners to delete the selected messages, then hides the bar until another
			// show broadcast arrives.
			sendBroadcast(new Intent("action_message_delect"));
			messageDelectView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		IWorkApplication.isRunning = true;
		Intent intent = new Intent();
		// Setting the package limits the action-based service intent to components of this app.
		intent.setAction("action_service_start").setPackage(getPackageName());
		startService(intent);
		
		intent = new Intent();
		intent.setAction("action_clear_notify_message");
		sendBroadcast(intent);

		viewPager = (MyViewPager) findViewById(R.id.main_viewpage);
		viewPager.setTouchIntercept(false);
		// Not single mode: all five pages are shown in the pager, so each of them gets this
		// activity's lifecycle calls.
		localActivityManager = new LocalActivityManager(this, false);
		// Must run before any child is started so the children receive the saved state.
		localActivityManager.dispatchCreate(savedInstanceState);
		pageViews = new ArrayList<View>();
		// Pages are added in tab order, so their list index equals the selectTab position; the
		// string ids name each child inside the LocalActivityManager.
		View view = localActivityManager.startActivity("message", new Intent(MainActivity.this,MessageListActivity.class)).getDecorView();
		pageViews.add(view);
		pageViews.add(localActivityManager.startActivity("friends", new Intent(MainActivity.this,ContactsActivity.class)).getDecorView());
		pageViews.add(localActivityManager.startActivity("channel", new Intent(MainActivity.this,ChannelActivity.class)).getDecorView());
		
		pageViews.add(localActivityManager.startActivity("app", new Intent(MainActivity.this,AppCenterActivity.class)).getDecorView());
		pageViews.add(localActivityManager.startActivity("setting", new Intent(MainActivity.this,SettingActivity.class)).getDecorView());

		viewPager.setAdapter(new MainPagerAdapter(this));
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		
		radioTab1 = (RadioButton) findViewById(R.id.main_radio_1);
		radioTab2 = (RadioButton) findViewById(R.id.main_radio_2);
		radioTab3 = (RadioButton) findViewById(R.id.main_radio_3);
		radioTab4 = (RadioButton) findViewById(R.id.main_radio_4);
		radioTab5 = (RadioButton) findViewById(R.id.main_radio_5);
		
		radioTab1.setOnClickListener(this);
		radioTab2.setOnClickListener(this);
		radioTab3.setOnClickListener(this);
		radioTab4.setOnClickListener(this);
		radioTab5.setOnClickListener(this);
		tabLayout1 = findViewById(R.id.tab_layout_1);
		tabLayout2 = findViewById(R.id.tab_layout_2);
		tabLayout3 = findViewById(R.id.tab_layout_3);
		tabLayout4 = findViewById(R.id.tab_layout_4);
		tabLayout5 = findViewById(R.id.tab_layout_5);
		
		messageDelectView = findViewById(R.id.message_delect_view);
		
		messageDelectView.setOnClickListener(this);
		// The delete bar starts hidden; only the show and hide broadcasts handled by
		// messageDelectReceiver change it besides the click below.
		messageDelectView.setVisibility(View.GONE);
		
		// Called only after every radio and tab layout has been looked up, since selectTab
		// dereferences all ten.
		selectTab(0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
        Intent thisIntent = new Intent(getApplicationContext(), DeleteIconReceiver.class);  
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, thisIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
        // First run 180000 ms (3 minutes) after now, then every 1800000 ms (30 minutes).
        long first = 1000*60*3;
        long interval = 1000*60*30; 
        long triggerAtTime = SystemClock.elapsedRealtime() + first;  
          
        // ELAPSED_REALTIME_WAKEUP counts time since boot, so wall clock changes do not shift the
        // schedule, and it wakes the device to deliver.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, interval, pi);
        alarmScheduled = true;
		HttpRequest request = new HttpRequest("/app/findNewestaApp.do");
		// Common request parameters plus type=1 go with the version query; the reply is handled by
		// VersionCheckListener, which gets this activity.
		Map<String, String> map = AppStorage.buildRequestParams();
		map.put("type", "1");
		request.setParams(map);
		request.setCallback(new VersionCheckListener(this));
		request.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single quit item uses id Menu.FIRST, which onOptionsItemSelected matches.
		menu.add(Menu.NONE, Menu.FIRST, 0, "退出").setIcon(
				R.drawable.menu_icon_quit);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
		// Passing isFinishing lets the child activities know whether this pause leads to their
		// destruction.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		// Children are destroyed first, before the receiver and alarm are torn down.
		localActivityManager.dispatchDestroy(isFinishing());
		if(messageDelectReceiver != null){
			unregisterReceiver(messageDelectReceiver);
		}
		
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
        Intent thisIntent = new Intent(getApplicationContext(), DeleteIconReceiver.class);  
        // Same component, request code 0 and flags as in onCreate, so this PendingIntent matches
        // the scheduled one and cancel removes that alarm.
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, thisIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
        am.cancel(pi); 
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(MainActivity.this, MyQQService.class);
			// Stops the service and stores isuse as false before the process is killed.
			stopService(intent);
			SettingsUtil
					.putBooleanSetting(MainActivity.this, "isuse", false);
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
			break;

		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Entering the screen clears every notification this app has posted.
		manager.cancelAll();
		
		IntentFilter deleteFilter = new IntentFilter();
		deleteFilter.addAction("action_show_message_delect_view");
		deleteFilter.addAction("action_hine_message_delect_view");
		// Listens for the show and hide actions that toggle the delete bar while the activity is
		// in the foreground.
		registerReceiver(messageDelectReceiver, deleteFilter);
		isVisible = true;
		// Children resume only after the host has finished its own resume work.
		localActivityManager.dispatchResume();
		
		Intent intent = new Intent("com.raldara.moa.bmcc.portal.action.taskNumChange");
		// Broadcast on every resume so receivers can refresh task counts.
		sendBroadcast(intent);
	}
}
