package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 1 clears the back-pressed flag, 2 shows the bottom menu's indicator and 260 reports an expired
 * account. Other codes are ignored.
 */
final class PortalPageHandler extends Handler {
	final PortalPageActivity activity;

	PortalPageHandler(PortalPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.backPressedOnce = false;
		} else if (msg.what == 2) {
			activity.bottomMenu.setIndicate(true);
		} else if (msg.what == 260) {
			Toast.makeText(activity.getApplicationContext(), "您的帐号已失效！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
