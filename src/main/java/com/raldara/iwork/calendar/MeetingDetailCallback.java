/*
 * Handles the reply to a single-meeting request for AddMeetActivity and reports every outcome
 * through the activity's handler. What 2 follows a parsed meeting stored in activity.meeting; what
 * 0 carries the text to show for a server message, a parse failure or a network error.
 */
package com.raldara.iwork.calendar;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import org.json.JSONObject;

final class MeetingDetailCallback implements ResponseCallback {
	final AddMeetActivity activity;

	MeetingDetailCallback(AddMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String content, int code) {
		try {
			// 会表不存在时返回提示信息,否则返回会表
			String msg = ApiJsonParser.extractMessage(content);
			if (msg == null) {
				// The meeting is assigned before message 2 is sent, so the handler already sees it
				// set.
				activity.meeting = MeetingListCallback.parseMeeting(new JSONObject(content));
				activity.handler.sendMessage(activity.handler.obtainMessage(2));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(0, msg));
			}
		} catch (Exception e) {
			// Any exception, including a JSON parse error, becomes the same what 0 message.
			activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable e) {
		activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败：" + e.getMessage()));
	}
}
