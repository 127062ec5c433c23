/*
 * Right-menu handler on the add-meeting screen that works as a two-state toggle. While isCreating
 * is false, a click switches into editing, refills the form from the current meeting and relabels
 * the button. While isCreating is true, a click copies the form fields into the meeting, creating
 * one if none exists, and passes it to saveMeeting.
 */
package com.raldara.iwork.calendar;

import android.view.View;

import com.raldara.iwork.module.IWork_Meeting;

import java.util.Date;

/**
 * 保存会表或者编辑会表按钮点击监听类
 * 
 */
final class SaveMeetingListener implements View.OnClickListener {
    final AddMeetActivity activity;

    SaveMeetingListener(AddMeetActivity addmeetactivity) {
        activity = addmeetactivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.isCreating) {
            activity.isCreating = !activity.isCreating;
            activity.fillForm(activity.meeting);
            // isCreating is always true here after the flip, so the save label is the one set.
            activity.rightMenu.setText(activity.isCreating ? "保存" : "编辑");
        } else {
            if (activity.meeting == null) {
                activity.meeting = new IWork_Meeting();
            }
            activity.meeting.setTitle(activity.titleEdit.getText().toString());
            activity.meeting.setContent(activity.contentEdit.getText().toString());
            activity.meeting.setSite(activity.siteEdit.getText().toString());
            // The create time is reset to now on every save, including when an existing meeting is
            // edited.
            activity.meeting.setCreateTime(activity.dateTimeFormat.format(new Date()));
            activity.meeting.setMeetingTime(activity.startTimeView.getText().toString());
            activity.meeting.setMeetingEndTime(activity.endTimeView.getText().toString());
            // 0 会议 1 活动
            if (activity.meetingRadio.isChecked()) {
                activity.meeting.setFlag("0");
            } else {
                activity.meeting.setFlag("1");
            }
            activity.saveMeeting(activity.meeting);
        }
    }
}
