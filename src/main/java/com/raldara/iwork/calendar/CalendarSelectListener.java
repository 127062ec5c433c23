/*
 * When a day is picked in the month calendar, opens DayMeetActivity with the chosen Calendar as
 * the "date" extra and records that day in the activity's today field.
 */
package com.raldara.iwork.calendar;

import android.content.Intent;

import com.raldara.iwork.view.OnCalendarSelectListener;

import java.util.Calendar;

/**
 * 日历中选择文本监听类
 * 
 */
final class CalendarSelectListener implements OnCalendarSelectListener {
    final MeetListActivity activity;

    CalendarSelectListener(MeetListActivity meetlistactivity) {
        activity = meetlistactivity;
    }

    @Override
    public final void onCalendarSelected(Calendar calendar) {
        Intent intent = new Intent(activity.getApplicationContext(),DayMeetActivity.class);
        intent.putExtra("date", calendar);
        activity.startActivity(intent);
        activity.today = calendar;
    }

}
