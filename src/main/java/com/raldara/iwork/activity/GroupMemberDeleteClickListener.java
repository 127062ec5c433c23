/*
 * On click, starts DeleteMemberTask on a new thread, passing this listener so the task can reach
 * the activity. It then shows a loading dialog stored in the activity's progressDialog field.
 */
package com.raldara.iwork.activity;

import android.view.View;

import com.raldara.iwork.util.AppUtils;

/**
 * 移除成员监听器
 * 
 */
final class GroupMemberDeleteClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupMemberDeleteClickListener(GroupInfoActivity groupInfoActivity) {
        activity = groupInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new DeleteMemberTask(this)).start();
        activity.progressDialog = AppUtils.createLoadingDialog(activity);
        activity.progressDialog.show();
    }
}
