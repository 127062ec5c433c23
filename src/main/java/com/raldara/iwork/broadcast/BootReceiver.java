/*
 * Dispatches three kinds of broadcasts. Boot completion starts the service registered for the
 * "action_service_start" action in this package. A connectivity change schedules a delayed service
 * start once a network is connected. Any other broadcast carrying a serialized IMessage under
 * "msg" looks up the stored copy of that message and resends it on a new thread through
 * MessageSendTask, unless the stored state is "received".
 */
package com.raldara.iwork.broadcast;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.module.IMessage;

public class BootReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
    	if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
    		
    		// setPackage limits the implicit action to this app's own components.
    		Intent service =  new Intent("action_service_start").setPackage(context.getPackageName());  
    		context.startService(service);
    		
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        	onConnectivityReceive(context);
        } else {
        	
        	Bundle bundle = intent.getExtras();
        	if(bundle != null){
        		
        		// Extras without a "msg" entry give null and are ignored.
        		IMessage msg  = (IMessage) bundle.getSerializable("msg");
        
        			if(msg != null){
        				// The lookup by user code and packet id means the stored copy's state
        				// decides the resend, not the state carried in the broadcast.
        				String jid = SettingsUtil.getUserCode(IWorkApplication.getInstance());
        				MessageDao messageDao = new MessageDao(context);
        				IMessage message = messageDao.getMessageByPacketId(jid, msg.getPacketId());
        				
        				if(msg != null && message != null){
        					
        					Log.e("iwork", msg.getTextContent()+message.getState()+"=======>>>>>>>>>>>>>>>>>>"+message.getState());
        					   
        					// onReceive runs on the main thread, so the network send goes to a
        					// separate thread.
        					if(!"received".equals(message.getState())){
        						new Thread(new MessageSendTask(this, context, message)).start();
        					}
        				}
        			}
        	}
        	
        }
	}
	 
    /**
     * Maps the active network to one of two codes for action(). A network that exists but isn't
     * connected, for example one still connecting, triggers neither code.
     */
    private void onConnectivityReceive(Context context) {
        Log.d("iwork", "ConnectivityReceiver.onReceive()...");

        // A null context falls back to the application instance, and the method gives up if that
        // is null too.
        if (context == null) {
            context = IWorkApplication.getInstance();
            if (context == null) {
                return;
            }
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info == null) {
        	action(NETWORK_UNAVAILABLE, context);
            
        } else {
            Log.e("iwork", "Network Type  = " + info.getTypeName() + "       state=>" + info.getState());
            if (info.isConnected()) {
                action(NETWORK_AVAILABLE, context);
            }
        }
    }

    private void action(int type, Context context) {
        switch (type) {
        case NETWORK_UNAVAILABLE:
        	Log.e("iwork", "Network unavailable");
            break;

        case NETWORK_AVAILABLE:
        	Log.e("iwork", "Network connected");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The trigger is on the boot-based clock; with elapsedRealtime at 100000 it fires at
            // 105000 ms, five seconds later, and the WAKEUP type wakes the device to deliver it.
            long triggerTime = (long) (SystemClock.elapsedRealtime() + 5000);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, IWorkApplication.getInstance().createDelayedServiceIntent());
            break;
        default:
            break;
        }
    }

    /**
     * These codes are only compared inside action(), so they just need to differ.
     */
    private static final int NETWORK_AVAILABLE = 1;

    private static final int NETWORK_UNAVAILABLE = 2;
}
