/*
 * Click handler for the end-time button that asks the add-meeting activity to show its time picker
 * for the end time, passing false.
 */
package com.raldara.iwork.calendar;

import android.view.View;

/**
 * 弹出结束时间选择对话框的按钮监听类
 */
final class ShowEndPickerListener implements View.OnClickListener {
    final AddMeetActivity activity;
    ShowEndPickerListener(AddMeetActivity addmeetactivity) {
        activity = addmeetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showTimePickerDialog(false);
    }
}
