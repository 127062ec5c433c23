/*
 * On click, runs DeleteGroupTask on a background thread, passing this listener so the task can
 * reach the activity. It then shows a loading dialog stored in the activity's progressDialog
 * field.
 */
package com.raldara.iwork.activity;

import android.view.View;

import com.raldara.iwork.util.AppUtils;

final class GroupMemberSyncClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupMemberSyncClickListener(GroupInfoActivity groupInfoActivity) {
        activity = groupInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new DeleteGroupTask(this)).start();
        activity.progressDialog = AppUtils.createLoadingDialog(activity);
        activity.progressDialog.show();
    }
}
