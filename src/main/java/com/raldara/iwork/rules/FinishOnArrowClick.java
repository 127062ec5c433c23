/*
 * Closes the rules screen when the pager's arrow is tapped, by calling finish on the activity it
 * holds.
 */
package com.raldara.iwork.rules;

import com.raldara.iwork.rules.widget.ArrowClickListener;

final class FinishOnArrowClick implements ArrowClickListener {
    final RulesActivity activity;
    
    FinishOnArrowClick(RulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onArrowClick() {
        activity.finish();

    }
}
