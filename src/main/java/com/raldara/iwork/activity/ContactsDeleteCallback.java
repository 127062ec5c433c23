/*
 * Reads the delete-contact response and reports to the contacts activity's handler. It posts 2
 * when msgCode is "0" and 0 with the server's responseMessage otherwise. A parse exception or
 * request failure posts 0 with a fixed text.
 */
package com.raldara.iwork.activity;

import org.json.JSONObject;

import com.raldara.iwork.net.ResponseCallback;

final class ContactsDeleteCallback implements ResponseCallback {
	final ContactsActivity activity;

	ContactsDeleteCallback(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String response, int code) {
		try {
			JSONObject object = new JSONObject(response);
			String msgCode = object.optString("msgCode");
			String errorMessage = null;
			// A missing msgCode reads as an empty string from optString, so it counts as a
			// failure, not as "0".
			if (!"0".equals(msgCode)) {
				errorMessage = object.optString("responseMessage");
			}

			// errorMessage stays null only for msgCode "0". For other codes optString gives ""
			// rather than null when responseMessage is absent, so ContactsHandler then shows an
			// empty toast instead of its default text.
			if (errorMessage == null) {
				activity.handler.sendMessage(activity.handler.obtainMessage(2, errorMessage));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(0, errorMessage));
			}
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0,
					"数据解析异常，请稍后重试"));
			e.printStackTrace();
		}

	}

	@Override
	public final void onError(Throwable error) {
		activity.handler.sendMessage(activity.handler.obtainMessage(0,
				"获取数据失败：" + error.getMessage()));
	}
}
