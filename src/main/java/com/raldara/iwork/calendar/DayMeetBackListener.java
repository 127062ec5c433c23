/*
 * Back button handler for the day-meetings screen that calls the activity's onBackPressed, so it
 * behaves like the system back key.
 */
package com.raldara.iwork.calendar;

import android.view.View;

/**
 * 返回事件监听类 
 * 
 */
final class DayMeetBackListener implements View.OnClickListener {
    final DayMeetActivity activity;

    DayMeetBackListener(DayMeetActivity daymeetactivity) {
        activity = daymeetactivity;
    }

    @Override
    public final void onClick(View v) {
       activity.onBackPressed();
    }
}
