/*
 * Starts a load-more on the given pull-to-refresh list when clicked, but only if that list allows
 * loading more.
 */
package com.raldara.iwork.activity.news;

import android.view.View;

final class PullRefreshClickListener implements View.OnClickListener
{
    final PullToRefreshListView view;

    PullRefreshClickListener(PullToRefreshListView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        if (view.canLoadMore) // 加载更多
        {
            // 如果支持刷新
            if (view.canRefresh)
            {
                // When refresh is also enabled, a click is ignored while headState is 2. In both
                // branches a click while footState is 1 does nothing, and markFooterLoading runs
                // before notifyLoadMore.
                if (view.footState != 1 && view.headState != 2)
                {
                    PullToRefreshListView.markFooterLoading(view);
                    view.notifyLoadMore();
                }
            }
            else
                // 只支持加载更多
                {
                if (view.footState != 1)
                {
                    PullToRefreshListView.markFooterLoading(view);
                    view.notifyLoadMore();
                }
            }
        }
    }

}
