/*
 * Turns the user-info response into messages for the settings activity's handler. A parsed user is
 * sent as 259, and a parse exception or request failure is sent as 260 with a text that
 * ChatSettingHandler shows as a toast.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class ChatSettingUserCallback implements ResponseCallback {
	final ChatSettingActivity activity;

	ChatSettingUserCallback(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String response, int code) {
		try {
			IWork_USER user = ApiJsonParser.parseUserJson(response);
			activity.handler.sendMessage(activity.handler.obtainMessage(259, user));
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(260, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable error) {
		// A throwable with no message makes the text the prefix followed by "null", from string
		// concatenation.
		activity.handler.sendMessage(activity.handler.obtainMessage(260,
				"获取数据失败：" + error.getMessage()));
	}
}
