/*
 * Network callback for one day's meetings. The reply is a JSON array; parseMeeting turns each
 * element into an IWork_Meeting, and the finished list is posted to the day-meetings handler as
 * message 1. Any exception while parsing posts a message-0 toast instead, so a partial list is
 * never shown. Network errors post message 0 with the error text.
 */
package com.raldara.iwork.calendar;

import com.raldara.iwork.module.IWork_Meeting;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MeetingListCallback implements ResponseCallback {
    final DayMeetActivity activity;

    MeetingListCallback(DayMeetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content, int code) {
        try {
            List<IWork_Meeting> meetings = new ArrayList<IWork_Meeting>();
            JSONArray jsonArray = new JSONArray(content);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject node = jsonArray.optJSONObject(i);
                meetings.add(parseMeeting(node));
            }
            // The list travels as the message's obj, and DayMeetHandler casts it back to
            // List<IWork_Meeting>.
            activity.handler.sendMessage(activity.handler.obtainMessage(1, meetings));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    /**
     * One meeting of the list, also the reply of the meeting detail.
     */
    static IWork_Meeting parseMeeting(JSONObject node) throws JSONException {
        IWork_Meeting meeting = new IWork_Meeting();
        // optString returns an empty string for a missing key, so absent fields become "" rather
        // than null.
        meeting.setContent(node.optString("content"));
        meeting.setCreateTime(node.optString("createTime"));
        meeting.setFlag(node.optString("flag"));
        meeting.setId(node.optString("id"));
        meeting.setMeetingTime(node.optString("meetingTime"));
        meeting.setMeetingEndTime(node.optString("meetingEndTime"));
        meeting.setTitle(node.optString("title"));
        meeting.setUserId(node.optString("userId"));
        meeting.setScopeFlag(node.optString("scopeFlag"));
        meeting.setType(node.optString("type"));
        meeting.setSite(node.optString("site"));
        meeting.setOrgId(node.optString("orgId"));
        meeting.setOrgName(node.optString("orgName"));
        meeting.setUserName(node.optString("userName"));
        meeting.setUserCode(node.optString("userCode"));

        // The user list is set only when meetingJoinnerVOs is a non-empty array; when it is absent
        // or empty, setUserList is never called.
        JSONArray subArray = node.optJSONArray("meetingJoinnerVOs");
        if (subArray != null) {
            int subLen = subArray.length();
            if (subLen > 0) {
                List<IWork_USER> users = new ArrayList<IWork_USER>();
                for (int j = 0; j < subLen; j++) {
                    // getJSONObject throws JSONException for a non-object element, which leaves
                    // parseMeeting and reaches the caller's catch.
                    users.add(ApiJsonParser.parseUser(subArray.getJSONObject(j)));
                }
                meeting.setUserList(users);
            }
        }
        return meeting;
    }

    @Override
    public final void onError(Throwable e) {
        activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败：" + e.getMessage()));
    }

}
