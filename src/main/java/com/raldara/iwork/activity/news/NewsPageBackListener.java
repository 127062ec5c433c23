/*
 * Finishes the news page activity whenever the view this listener is set on is clicked.
 */
package com.raldara.iwork.activity.news;

import android.view.View;

final class NewsPageBackListener implements View.OnClickListener
{
    final NewsPageActivity activity;

    NewsPageBackListener(NewsPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
