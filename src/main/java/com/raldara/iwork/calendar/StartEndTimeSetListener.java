/*
 * Receives the hour and minute chosen in the add-meeting time picker. For the start time it
 * records them in the activity's startIndex and endIndex fields; for the end time it rejects, with
 * a toast, any value earlier than those. Accepted times are written into the activity's shared
 * calendar and shown, formatted, in the start or end text view.
 */
package com.raldara.iwork.calendar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * 开始或者结束时间设置_监听类
 * 
 */
final class StartEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final  AddMeetActivity activity;

    private final boolean isStartTime;

    StartEndTimeSetListener(AddMeetActivity addmeetactivity, boolean flag) {
        activity = addmeetactivity;
        isStartTime = flag;
    }

    @Override
    public final void onTimeSet(TimePicker timepicker, int hour, int minute) {
        if (isStartTime) {
            activity.startIndex = hour;
            activity.endIndex = minute;
        } else {
            // Example: with a start of 9:30, an end of 9:15 fails the minute test and returns
            // before the calendar or text view changes, while an end of 9:30 is accepted.
            if (activity.startIndex > hour) {
                Toast.makeText(activity.getApplicationContext(), "结束时间不能早于开始时间", 0)
                        .show();
                return;
            } else if (activity.startIndex == hour && activity.endIndex > minute) {
                Toast.makeText(activity.getApplicationContext(), "结束时间不能早于开始时间", 0)
                        .show();
                return;
            }
        }
        activity.calendar.set(Calendar.HOUR_OF_DAY, hour);
        activity.calendar.set(Calendar.MINUTE, minute);
        String time = activity.dateTimeFormat.format(activity.calendar.getTime());
        if (isStartTime) {
            activity.startTimeView.setText(time);
        } else {
            activity.endTimeView.setText(time);
        }
    }
}
