/*
 * Positive-button handler for the delete-meeting dialog. It lets the deletion go ahead only when
 * the creator id matches the user code stored in settings; otherwise it shows a toast refusing the
 * delete.
 */
package com.raldara.iwork.calendar;

import android.content.DialogInterface;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_Meeting;
import com.raldara.iwork.util.SettingsUtil;

/**
 * 删除对话框监听类
 * 
 */
final class DeleteMeetingDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final DayMeetActivity activity;

    private final String creatorId;
    /**
     * The meeting is kept so that only its id needs to be passed to deleteMeeting once the creator
     * check passes.
     */
    private final IWork_Meeting meeting;

    DeleteMeetingDialogListener(DayMeetActivity daymeetactivity, String creator, IWork_Meeting imeeting) {
        activity = daymeetactivity;
        creatorId = creator;
        meeting = imeeting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null creator id counts as not matching, so the delete is refused.
        if (creatorId != null
                && creatorId.equals(SettingsUtil
                        .getUserCode(IWorkApplication.getInstance()))) {

            activity.deleteMeeting(meeting.getId());
        } else {
            // 只能删除自己创建的
            Toast.makeText(activity.getApplicationContext(), "只能删除自己创建的会表",
                    0).show();
        }
    }
}
