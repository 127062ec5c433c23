/*
 * Click listener whose only effect is to finish the ExamineIdea activity it was constructed with.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class ExamineIdeaFinishListener implements View.OnClickListener {
    final ExamineIdea activity;

    ExamineIdeaFinishListener(ExamineIdea examineIdea) {
        activity = examineIdea;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
