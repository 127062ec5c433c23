/*
 * Click handler for the start-time field that asks the add-meeting activity to show its time
 * picker for the start time, passing true.
 */
package com.raldara.iwork.calendar;

import android.view.View;

/**
 * 弹出开始时间选择对话框的选择框监听类
 * 
 */
final class ShowStartPickerAltListener implements View.OnClickListener {
    final AddMeetActivity activity;

    ShowStartPickerAltListener(AddMeetActivity addmeetactivity) {
        activity = addmeetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showTimePickerDialog(true);
    }
}
