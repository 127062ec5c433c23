/*
 * Back button handler for the month calendar screen; it forwards to the activity's onBackPressed.
 */
package com.raldara.iwork.calendar;

import android.view.View;

final class MeetListBackListener implements View.OnClickListener {
    final MeetListActivity activity;

    MeetListBackListener(MeetListActivity meetlistactivity) {
        activity = meetlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

}
