/*
 * On click, shows a loading dialog kept on the ExamineIdea activity and sets the global
 * IWorkApplication.isLoading flag. It then brings OfficeListActivity forward with CLEAR_TOP and
 * finishes the current screen. Nothing is sent from this listener itself.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.view.View;

import com.raldara.iwork.util.AppUtils;

final class ExamineIdeaSubmitListener implements View.OnClickListener {
    final ExamineIdea activity;

    ExamineIdeaSubmitListener(ExamineIdea examineIdea) {
        activity = examineIdea;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog = AppUtils.createLoadingDialog(activity);
        activity.dialog.show();
        Intent officeintent = new Intent();
        IWorkApplication.isLoading = true;
        officeintent.setClass(activity, OfficeListActivity.class);
        officeintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(officeintent);
        activity.finish();
    }
}
