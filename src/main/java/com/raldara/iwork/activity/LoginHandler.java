/*
 * Turns login result codes into toasts after dismissing a showing loading dialog. 259 with a
 * non-null obj shows success and opens the portal. 260, or 259 with a null obj, shows obj or a
 * default failure text. 300 shows the expired-account text or obj.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoginHandler extends Handler {
	final LoginActivity activity;
	LoginHandler(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
			// loadingDialog is not null-checked, so it must exist before any message arrives.
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 260:
				Toast.makeText(activity,
						msg.obj == null ? "登录失败~_~!" : msg.obj
								.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 259:
				Object user = msg.obj;
				if (user != null) {
					Toast.makeText(activity, "登录成功~_~!", Toast.LENGTH_SHORT)
							.show();
					LoginActivity.openPortal(activity);
				} else {
					Toast.makeText(activity,
							msg.obj == null ? "登录失败~_~!"
									: msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 300:
				Toast.makeText(activity,
						msg.obj == null ? "帐号已失效~_~!" : msg.obj
								.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			}
	}
}
