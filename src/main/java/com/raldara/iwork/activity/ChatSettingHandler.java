/*
 * Handles the user lookup results for the chat settings screen on the UI thread. Every message
 * first closes the activity's dialog. A user under 259 fills the nickname, name and head image,
 * while 260 or a null user shows a short toast.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppUtils;

final class ChatSettingHandler extends Handler {
	final ChatSettingActivity activity;

	ChatSettingHandler(ChatSettingActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.dismissDialog();
		// Any other what value still closes the dialog but shows nothing.
		switch (msg.what) {
		case 259:
			IWork_USER user = (IWork_USER) msg.obj;
			// A null user means msg.obj itself is null, because a non-null object that is not a
			// user would already have failed the cast. So the else branch always shows the fixed
			// failure text.
			if (user != null) {
				activity
						.nickText.setText(user.getSignName());
				activity
						.nameText.setText(user.getUserName());
				String imageUrl = AppUtils.buildImageUrl(user
						.getUserCode());
				activity.headImage.setImageUrl(imageUrl,
						R.drawable.header_default, true);
			} else {
				Context context = activity
						.getApplicationContext();
				String text;
				if (msg.obj == null) {
					text = "获取数据失败!";
				} else {
					text = msg.obj.toString();
				}

				Toast toast = Toast.makeText(context, text,
						Toast.LENGTH_SHORT);
				toast.show();
			}
			break;
		case 260:
			Context errorContext = activity
					.getApplicationContext();
			String errorText;
			// The callback always posts 260 with a text, so the fixed fallback only shows if some
			// other sender posts 260 without one.
			if (msg.obj == null) {
				errorText = "获取数据失败!";
			} else {
				errorText = msg.obj.toString();
			}

			Toast errorToast = Toast.makeText(errorContext, errorText,
					Toast.LENGTH_SHORT);
			errorToast.show();
		}
	}
}
