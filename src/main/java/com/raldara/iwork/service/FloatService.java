/*
 * Sticky service that keeps one FloatWindow and drives it from the "command" extra of each start
 * intent. An open command strips "+86" from the number, looks up a name in the address book and,
 * if one is found, has FloatServiceHandler show it 500 ms later. A close command closes the
 * window. A missing intent or command counts as a refresh, which only makes sure the window
 * exists. onDestroy starts the service again.
 */
package com.raldara.iwork.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.raldara.iwork.util.AddressBookDao;
import com.raldara.iwork.view.floatwindow.FloatWindow;
import com.raldara.iwork.view.floatwindow.FloatWindowFactory;

public class FloatService extends Service {
	FloatWindow floatWindow;
	private Handler handler= new FloatServiceHandler(this);
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.e("contact", "onDestroy executed*************************");
		startService(new Intent(FloatService.this, FloatService.class));
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (floatWindow== null) {
			floatWindow= FloatWindowFactory.create(this);						
		}
		String command= (null== intent) ? null : intent.getStringExtra("command");
		command= (null== command) ? "command_refresh_favWindow" : command;
		
		if ("command_open_floatWindow".equals(command)) {
			// The intent cannot be null here, because the command was read from it.
			String extra= intent.getStringExtra("extra");
			// Example: "+86123" becomes "123"; replace removes every "+86" in the string, not only
			// a leading one.
			extra= (!TextUtils.isEmpty(extra) && extra.startsWith("+86")) ? extra.replace("+86", "") : extra;
			String name= AddressBookDao.searchUserByMobile(extra);
			if (!TextUtils.isEmpty(name)) {
				Message handmessage = handler.obtainMessage(1, name);
				handler.sendMessageDelayed(handmessage,500);
			}
		}else if("command_close_floatWindow".equals(command)){
			floatWindow.close();
		}
		
		return Service.START_STICKY;
	}
}
