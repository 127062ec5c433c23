/*
 * Click listener that finishes the GroupInfoActivity it holds, returning to whatever screen lies
 * beneath it in the stack.
 */
package com.raldara.iwork.activity;

import android.view.View;

/**
 * 返回监听器
 * 
 */
final class GroupInfoFinishListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoFinishListener(GroupInfoActivity groupInfoActivity) {
        activity = groupInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
