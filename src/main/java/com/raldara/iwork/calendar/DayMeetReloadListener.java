/*
 * Click handler for the reload control on the day-meetings screen; it only calls the activity's
 * reload method.
 */
package com.raldara.iwork.calendar;

import android.view.View;

/**
 * 重新加载数据监听类 
 * 
 */
final class DayMeetReloadListener implements View.OnClickListener {
    final DayMeetActivity activity;

    DayMeetReloadListener(DayMeetActivity daymeetactivity) {
        activity = daymeetactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.reload();
    }
}
