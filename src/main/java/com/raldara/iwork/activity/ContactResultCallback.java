package com.raldara.iwork.activity;

import android.text.TextUtils;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

/**
 * Handles the add-contact response. Success goes out as 16 and anything else as 260.
 */
final class ContactResultCallback implements ResponseCallback {
	final PersonalInfoActivity activity;

	ContactResultCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String response, int statusCode) {
		try {
			String message = ApiJsonParser.extractMessage(response);

			// An empty or null message means success. Any text counts as a server error and is
			// sent as 260 so it gets shown.
			if (TextUtils.isEmpty(message)) {
				activity.handler
						.sendMessage(activity.handler.obtainMessage(
								16,
								message));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(
						260, message));
			}
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(
					260, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable error) {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				260, "获取数据失败："
						+ error.getMessage()));
	}
}
