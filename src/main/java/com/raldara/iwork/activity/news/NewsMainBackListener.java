/*
 * Finishes the news main activity whenever the view this listener is set on is clicked.
 */
package com.raldara.iwork.activity.news;

import android.view.View;

final class NewsMainBackListener implements View.OnClickListener
{
    final NewsMainActivity activity;

    NewsMainBackListener(NewsMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
