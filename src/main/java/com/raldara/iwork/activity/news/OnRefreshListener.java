/*
 * Callback that a PullToRefreshListView calls when a header refresh starts.
 */
package com.raldara.iwork.activity.news;

public interface OnRefreshListener {
    public void onRefresh();
}
