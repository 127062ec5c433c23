/*
 * Applies results of the month calendar's network callbacks to MeetListActivity. Each message
 * hides the loading indicator. Message 0 shows a toast, using a generic failure text when there is
 * no payload. Message 1 passes the activity's markedDays map to the calendar view so the marked
 * days are drawn.
 */
package com.raldara.iwork.calendar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Meeting列表信息更新操作处理类 
 * 
 */
final class MeetListHandler extends Handler {
    final MeetListActivity activity;

    MeetListHandler(MeetListActivity meetlistactivity) {
        activity = meetlistactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        switch (msg.what) {
        case 0: // 提示信息
            Object errorMsg = msg.obj;
            if (errorMsg == null) {
                errorMsg = "获取数据失败";
            }
            Toast.makeText(activity.getApplicationContext(), errorMsg.toString(), 0)
                    .show();
            break;
        case 1: // 更新日历上的标记
            if (activity.markedDays != null) {
                activity.calendarView.setHasExtraList(activity.markedDays);
            }
            break;
        }
    }
}
