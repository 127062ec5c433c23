/*
 * Shows and hides a floating window through FloatService according to call state. Outgoing calls
 * and ringing incoming calls open the window with the phone number. Returning to idle, or boot
 * completion, closes it. Commands go to the service as a "command" string extra on startService
 * intents, with the number in "extra". Static fields keep the call direction and incoming number
 * between broadcasts, since each broadcast may get a new receiver instance.
 */
package com.raldara.iwork.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.raldara.iwork.service.FloatService;

public class PhoneReceiver extends BroadcastReceiver {

	/**
	 * Set on ringing and cleared on an outgoing call, and only read to choose the log text.
	 */
	private static boolean inCall =false;
	private static String incomingNumber=null;
	@Override
	public void onReceive(Context context, Intent intent2) {
		Log.e("contact", "PhoneReceiver====================================================");
		if(intent2 == null || intent2.getAction() == null)
			return ;
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent2.getAction())){
			PhoneReceiver.closeFloatWindow(context);
			
		}else if(intent2.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			inCall=false;
			  // For this ordered broadcast, getResultData holds the number as possibly rewritten
			  // by earlier receivers, while the extra holds the number originally dialled; the
			  // window gets the extra.
			  String outPhone = getResultData(); 
			  String phoneNumber = intent2.getStringExtra(Intent.EXTRA_PHONE_NUMBER); 
			  Log.e("PhoneReceiver", "call OUT:"+phoneNumber+"   outPhone"+outPhone);
			 
			  openFloatWindow(context, phoneNumber);
		}else{

			TelephonyManager tm = 
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any other action is resolved by querying the current call state rather than reading
			// a state extra from the intent.
			switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					inCall=true;
					incomingNumber = intent2.getStringExtra("incoming_number");
					PhoneReceiver.openFloatWindow(context, incomingNumber);
					break;
					
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if(inCall){
						Log.e("PhoneReceiver", "incoming CALL_STATE_OFFHOOK");
					}else{
						Log.e("PhoneReceiver", "out CALL_STATE_OFFHOOK");
					}
					break;
					
				case TelephonyManager.CALL_STATE_IDLE:
					if(inCall){
						Log.e("PhoneReceiver", "incoming CALL_STATE_IDLE");
					}else{
						Log.e("PhoneReceiver", "out CALL_STATE_OFFHOOK");
					}
					// Idle closes the window whether the call was incoming or outgoing.
					PhoneReceiver.closeFloatWindow(context);
					break;
			}
		}
	}
	private static void closeFloatWindow(Context context){
		Intent intent = new Intent(context,FloatService.class);
		intent.putExtra("command", "command_close_floatWindow");
		context.startService(intent);
	}
	private static void openFloatWindow(Context context, String phoneNumber){
		Intent intent = new Intent(context,FloatService.class);
		intent.putExtra("command", "command_open_floatWindow");
		intent.putExtra("extra", phoneNumber);
		context.startService(intent);
	}
}
