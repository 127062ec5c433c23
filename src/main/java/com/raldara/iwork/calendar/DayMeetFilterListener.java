/*
 * Click handler that reloads the meetings by calling loadMeetingsByDay with the date the
 * day-meetings activity already holds.
 */
package com.raldara.iwork.calendar;

import android.view.View;

/**
 * 过滤事件监听类 
 * 
 */
final class DayMeetFilterListener implements View.OnClickListener {
    final DayMeetActivity activity;

    DayMeetFilterListener(DayMeetActivity daymeetactivity) {
        activity = daymeetactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadMeetingsByDay(activity.date);
    }
}
