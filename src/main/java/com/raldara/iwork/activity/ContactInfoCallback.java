package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

/**
 * Like UserInfoCallback, but it sends 259, whose branch does not store the user in the
 * application.
 */
final class ContactInfoCallback implements ResponseCallback {
	final PersonalInfoActivity activity;

	ContactInfoCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String response, int statusCode) {
		// A parse failure is reported as 260, so the handler shows a toast instead of this
		// callback throwing.
		try {
			IWork_USER contact = ApiJsonParser.parseUserJson(response);
			activity.handler.sendMessage(activity.handler.obtainMessage(
					259, contact));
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
