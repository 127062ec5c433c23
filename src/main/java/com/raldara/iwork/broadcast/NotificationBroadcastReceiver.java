/*
 * Turns a broadcast carrying an IMessage under "msg" into a status-bar notification, but only
 * while the app isn't in the foreground. The content type picks the text: the message text itself
 * for text messages, or a fixed label for voice, image and file. A per-contact boolean setting
 * keyed by the TaJid can suppress the notification. Vibration and sound then follow the
 * "vibrationset", "soundset" and "soundsrc" settings, using one static MediaPlayer that is reused
 * across broadcasts.
 */
package com.raldara.iwork.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.module.IMessage;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Because the player is shared by every receiver instance, each broadcast resets and reuses it
	 * instead of creating another.
	 */
	private static MediaPlayer mediaPlayer = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String title = "";
		try {
			if(intent != null){
				Object obj =  intent.getSerializableExtra("msg");
				// A missing extra, or an extra that isn't an IMessage, returns without notifying.
				if(!(obj instanceof IMessage))
					return;
				IMessage im = (IMessage)obj;
				String type = im.getContentType();
				if ("text".equals(type)) {
					// Appending "" turns a null text into the string "null".
					title = im.getTextContent() + "";
				} else if ("voice".equals(type)) {
					title = "[语音]";
				} else if ("image".equals(type)) {
					title = "[图片]";
				} else if ("file".equals(type)) {
					title = "[附件]";
				}else{
					title = "";
				}
				// The per-contact setting defaults to true, so contacts that were never configured
				// still notify.
				if (!SettingsUtil.getBooleanSetting(context, im.getTaJid(), true)) {
					return;
				}
			}
		} catch (Exception e) { }

		if( !AppUtils.isAppInForeground(context)) {
			NotificationManager notificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancelling everything first and always notifying with id 1 keeps at most one
			// notification from this app on screen.
			notificationManager.cancelAll();
			CharSequence tickerText = "I办公";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.notify_icon, tickerText, when);

			Intent notificationIntent = new Intent(context, LoginActivity.class);
			notificationIntent.putExtra("statuses", 1);
			CharSequence contentTitle = "I办公";
			CharSequence contentText = title;
			// With FLAG_UPDATE_CURRENT, the pending intent for request code 1 is reused and its
			// extras are replaced with this intent's.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

 			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
			notificationManager.notify(1, notification);
			try {
				if (SettingsUtil.getBooleanSetting(context, "vibrationset", false)) {
					Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
					long[] pattern = { 200, 200, 200, 300 };
					// The pattern alternates off and on in milliseconds (wait 200, vibrate 200,
					// wait 200, vibrate 300), and -1 plays it once.
					v.vibrate(pattern, -1);
				}
				// Sound is on by default; when it is turned off, the method returns after the
				// vibration step.
				if (!SettingsUtil.getBooleanSetting(context, "soundset", true)) {
					return;
				}
                if(mediaPlayer == null) { 
                	mediaPlayer = new MediaPlayer();
                }
                AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_RING);
                String soundSrc = SettingsUtil.getSetting(context, "soundsrc", "");
                // reset returns the shared player to its idle state so setDataSource can be called
                // again after an earlier playback.
                mediaPlayer.reset();
                mediaPlayer.setVolume(streamVolume, streamVolume);
                
                // An empty "soundsrc" falls back to the system default notification sound; any
                // other value is parsed as a URI.
                if("".equals(soundSrc))
                	mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                else
                	mediaPlayer.setDataSource(context, Uri.parse(soundSrc));
                
                // prepare loads the source synchronously before playback starts.
                mediaPlayer.prepare(); 
                mediaPlayer.start(); 
			
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
