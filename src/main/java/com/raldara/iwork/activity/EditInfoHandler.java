/*
 * Main-thread handler for EditPersonInfoActivity that closes the activity's dialog on every
 * message. Code 0 shows an error toast. Code 16, a successful password change, signs the user out:
 * it clears the isuse setting, cancels the alarm built by createServiceIntent, opens
 * LoginActivity, finishes the current screens and releases the XMPP connection in the background.
 */
package com.raldara.iwork.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.util.SettingsUtil;

@SuppressLint("HandlerLeak")
final class EditInfoHandler extends Handler {
    final EditPersonInfoActivity activity;

    EditInfoHandler(EditPersonInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing before the switch means codes with no case still close the dialog.
        activity.dismissDialog();
        switch (msg.what) {
        case 0:
            Object obj = msg.obj;
            // A null obj falls back to a generic failure text, so senders may post what 0 with no
            // payload.
            String text = obj == null ? "获取数据失败" : obj.toString();
            Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            break;
        case 16:
            Toast.makeText(activity.getApplicationContext(), "修改密码成功,请试用新密码登陆系统", Toast.LENGTH_SHORT).show();
            SettingsUtil.putBooleanSetting(activity.getApplicationContext(), "isuse", false);
            AlarmManager alarmManager = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            IWorkApplication.getInstance();
            alarmManager.cancel(IWorkApplication.createServiceIntent());
            Intent loginintent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(loginintent);
            // The tracked current activity is finished as well as this one, so no older screen
            // stays above the login page.
            if (IWorkApplication.getInstance().getCurrentActivity() != null)
                IWorkApplication.getInstance().getCurrentActivity().finish();
            // Release runs on its own thread, and the activity finishes without waiting for it to
            // end.
            new Thread(new LogoutCleanupTask(this)).start();
            activity.finish();
            break;
        }
    }
}
