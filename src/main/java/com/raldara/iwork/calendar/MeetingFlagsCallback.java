/*
 * Network callback that parses the month's meeting markers into a map from date to flag. It stores
 * the map in the activity's markedDays field and then posts message 1 so the handler redraws the
 * calendar. The field is set before the message is sent, so the handler reads the new map. Parse
 * failures and network errors post a message-0 toast instead.
 */
package com.raldara.iwork.calendar;

import java.util.HashMap;
import java.util.Map;

import com.raldara.iwork.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MeetingFlagsCallback implements ResponseCallback {
    final MeetListActivity activity;

    MeetingFlagsCallback(MeetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content, int code) {
        try {
            activity.markedDays = parseFlags(content);
            activity.handler
                    .sendMessage(activity.handler.obtainMessage(1));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0,
                    "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    private Map<String, Integer> parseFlags(String content) throws JSONException {
        Map<String, Integer> result = new HashMap<String, Integer>();

        JSONArray jsonArray = new JSONArray(content);
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject node = jsonArray.optJSONObject(i);
            int flag = node.optInt("flag");
            String date = node.optString("data");
            // If a date string appears twice, for example with flags 0 and then 1, the second
            // entry overwrites the value with 2, and any later entries for that date keep 2.
            if (result.containsKey(date)) { // 同一天出现多条时标记为2
                result.put(date, 2);
            } else {
                result.put(date, flag);
            }
        }
        return result;
     
    }

    @Override
    public final void onError(Throwable e) {
        activity.handler.sendMessage(activity.handler.obtainMessage(0,
                "获取数据失败：" + e.getMessage()));
    }
}
