/*
 * Snaps the pager to the page whose dot was tapped; the snap then notifies the screen listener,
 * which moves the highlight.
 */
package com.raldara.iwork.view.launcher;

import android.view.View;

final class PageIndicatorClickListener implements View.OnClickListener {
    private final int index;
    final PageIndicator indicator;

    PageIndicatorClickListener(PageIndicator indicator2, int i) {
        indicator = indicator2;
        index = i;
    }

    @Override
    public final void onClick(View v) {
        indicator.launcher.scrollLayout.snapToScreen(index);
    }
}
