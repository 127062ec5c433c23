/*
 * Applies results posted by the day-meeting network callbacks to DayMeetActivity on the handler's
 * thread. Every message first hides the loading indicator. Message 0 shows a toast, 1 installs a
 * new MeetingAdapter on the list, and 2 removes the long-pressed row after a delete.
 */
package com.raldara.iwork.calendar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.IWork_Meeting;

import java.util.List;

/**
 * 当日日程列表更新处理类 
 * 
 */
final class DayMeetHandler extends Handler {
    final DayMeetActivity activity;

    DayMeetHandler(DayMeetActivity daymeetactivity) {
        activity = daymeetactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        switch (msg.what) {
        case 0: // 提示信息
            Object errorMsg = msg.obj;
            if (errorMsg == null) {
                // A null payload falls back to a generic failure text, so the toast always has
                // something to show.
                errorMsg = "获取数据失败";
            }
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity.getApplicationContext(), errorMsg.toString(), 0)
                    .show();
            break;
        case 1: // 加载会议列表
            @SuppressWarnings("unchecked")
            List<IWork_Meeting> meetings = (List<IWork_Meeting>) msg.obj;
            if (meetings != null) {
                activity.adapter = new MeetingAdapter(activity.getApplicationContext(), meetings);
                activity.meetingListView.setAdapter(activity.adapter);
            }
            break;
        case 2: // 删除完成后的更新
            // The removal is skipped when no adapter exists yet or the stored position is
            // negative.
            if (activity.adapter != null && activity.longClickPosition >= 0) {
                activity.adapter.removeMeeting(activity.longClickPosition);
                activity.checkEmptyView();
            }
            break;
        }
    }
}
