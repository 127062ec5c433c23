/*
 * Network callback for deleting a meeting that turns the reply into messages for the day-meetings
 * handler. An empty extracted message means success and posts message 2, which removes the row. A
 * non-empty message is shown as a toast through message 0. Parse failures and network errors also
 * become message-0 toast text.
 */
package com.raldara.iwork.calendar;

import android.text.TextUtils;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class MeetingDeleteCallback implements ResponseCallback {
    final DayMeetActivity activity;

    MeetingDeleteCallback(DayMeetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content, int code) {
        try {
            // 返回结果为操作提示信息；删除成功时返回为空。
            String msg = ApiJsonParser.extractMessage(content);
            if (TextUtils.isEmpty(msg)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(0, " " + msg));
            }
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable e) {
        activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败：" + e.getMessage()));
    }

}
