/*
 * Moves the calendar view back to the current date and stores a fresh current Calendar as the
 * activity's today value.
 */
package com.raldara.iwork.calendar;

import android.view.View;

import java.util.Calendar;

final class MeetListTodayListener implements View.OnClickListener {
    final MeetListActivity activity;

    MeetListTodayListener(MeetListActivity meetlistactivity) {
        activity = meetlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.calendarView.setCalendar(Calendar.getInstance());
        activity.today = Calendar.getInstance();
    }

}
