/*
 * Click listener that only finishes the EditPersonInfoActivity it holds, whichever view it is
 * attached to.
 */
package com.raldara.iwork.activity;

import android.view.View;

final class EditInfoFinishListener implements View.OnClickListener {
    final EditPersonInfoActivity activity;

    EditInfoFinishListener(EditPersonInfoActivity editPersonInfoActivity) {
        activity = editPersonInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
