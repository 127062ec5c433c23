/*
 * Keeps an XMPP connection running in the background while the "isuse" setting is true. When the
 * setting is on, onCreate or a later onStartCommand sets up the notification manager, the
 * XmppManager instance and a receiver for four actions. Each start command with the setting on
 * then launches a ReconnectTask on a new thread. onDestroy tears these down and, if the setting is
 * still on, asks for the service to be started again.
 */
package com.raldara.iwork.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.SettingsUtil;

public class MyQQService extends Service {
	XmppBroadcastReceiver receiver= new XmppBroadcastReceiver(this);
	Handler handler= new MyQQServiceHandler(this);
	
	XmppManager xmppConnection;
	NotificationManager notificationManager;
	boolean autoLoginPending= false;
	
	private void registerReceivers() {
		notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		xmppConnection= XmppManager.getInstance(getApplicationContext());
		
		IntentFilter intentFilter= new IntentFilter("action_xmpp_need_reconnent");
		intentFilter.addAction("action_clear_notify_message");
		intentFilter.addAction("action_service_stop");
		intentFilter.addAction("action_xmpp_roster_subscription");
		// From Android 13 the receiver is registered as not exported; on older versions senders
		// must hold this package's XMPP permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter, getPackageName() + ".permission.XMPP", null);
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		//注册时默认为false，所以不执行注册ps:安装第一次开机
		Log.i("xmppsvc", "Service oncreate"+SettingsUtil.getBooleanSetting(this, "isuse", false));
		if(SettingsUtil.getBooleanSetting(this, "isuse", false)){
			
			registerReceivers();
		}
	}
	
	@Override
	public void onDestroy() {
		//注册服务时，默认为false，所以不执行ps:安装第一次开机
		Log.i("xmppsvc", "Service onDestroy"+SettingsUtil.getBooleanSetting(this, "isuse", false));
		try {
			Log.i("xmppsvc", "service onDestroy");
			// If the receiver was never registered, this throws, and the catch skips the remaining
			// cleanup and the restart.
			unregisterReceiver(receiver);
			if(xmppConnection!=null){
				xmppConnection.release();
			}
			xmppConnection= null;
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
			
			if (SettingsUtil.getBooleanSetting(this, "isuse", false))
				startService(new Intent("action_service_start").setPackage(getPackageName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// xmppConnection is set only by registerReceivers, so a null value means the receiver is
		// not yet registered.
		if (xmppConnection== null) {
			//注册服务时，默认为false，所以不执行ps:安装第一次开机
			if(SettingsUtil.getBooleanSetting(this, "isuse", false))
				registerReceivers();
		}
		//手机是否登陆
		if(SettingsUtil.getBooleanSetting(this, "isuse", false))
			new Thread(new ReconnectTask(this)).start();
		// START_STICKY lets the system recreate the service after it has been killed.
		return Service.START_STICKY;
	}
	
}
