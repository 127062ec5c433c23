/*
 * Reports the result of saving a meeting to AddMeetActivity's handler: what 1 when the reply
 * carries no message, otherwise what 0 with the server's message, a parse-failure text or the
 * network error.
 */
package com.raldara.iwork.calendar;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class MeetingSaveCallback implements ResponseCallback {
	final AddMeetActivity activity;

	MeetingSaveCallback(AddMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String content, int code) {
		try {
			// 保存成功时没有提示信息
			String msg = ApiJsonParser.extractMessage(content);
			// A null message is the only success signal; nothing else in the reply body is read.
			if (msg == null) {
				activity.handler.sendMessage(activity.handler.obtainMessage(1));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(0, msg));
			}
		} catch (Exception e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable e) {
		// Network failures share what 0 with server messages, so the handler tells them apart only
		// by text.
		activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败：" + e.getMessage()));
	}
}
