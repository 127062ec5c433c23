/*
 * Handles the select-participants click on the add-meeting screen by filling the shared
 * SelectionManager singleton with the users that should start out checked, then opening
 * ContactsActivity for a result with request code 1. Those users come from the meeting's own user
 * list when it has entries, and otherwise from the current user.
 */
package com.raldara.iwork.calendar;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SelectionManager;

/**
 * 选择参会人员按钮点击事件处理类
 * 
 */
final class AddMeetSelectUsersListener implements View.OnClickListener {
    final AddMeetActivity activity;

    AddMeetSelectUsersListener(AddMeetActivity addmeetactivity) {
        activity = addmeetactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(),
                ContactsActivity.class);
        SelectionManager.getInstance().setSelectAll(true);
        // 将会议已有的参会人员设置为选中状态
        if (activity.meeting != null
                && activity.meeting.getUserList() != null
                && activity.meeting.getUserList().size() > 0) {
            SelectionManager.getInstance().setUsers(activity.meeting.getUserList());
        } else {
            // 默认已选中自己
            IWork_USER user = IWorkApplication.getInstance().getUser2();
            // If no current user is available, nothing is preselected and the contacts screen
            // opens with an empty selection.
            if (user != null) {
                SelectionManager.getInstance().addUser(user);
            }
        }
        activity.startActivityForResult(intent, 1);
    }
}
