package com.raldara.iwork.activity.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.news.NewsItemInfo;
import com.raldara.iwork.module.news.NewsTitleDataItem;

import java.util.List;

/**
 * Every message first hides the progress dialog and ends the current list's refresh or load-more,
 * whatever its code.
 */
final class NewsMainHandler extends Handler
{
    final NewsMainActivity activity;

    NewsMainHandler(NewsMainActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        activity.hideProgressDialog();
        if (activity.listViews != null)
        {
            PullToRefreshListView.finishLoading(activity.listViews.get(activity.currentTabIndex));
        }
        switch (msg.what)
        {
        case 0:
            String text = "获取数据失败";
            Object obj = msg.obj;
            if (obj != null)
            {
                text = obj.toString();
            }
            Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            break;
        // 新闻的首层标题
        case 1:
            activity.tabItems = (List<NewsTitleDataItem>) msg.obj;

            if (activity.tabItems != null)
            {
                // Tab building is posted, not run inline, so it happens on a later pass of this
                // handler's queue after this message returns.
                post(new TitleTabsBuilder(this));
            }
            break;
        // 载入新闻的列表信息条目
        case 2:
            // Message 2 carries page 1 for the tab in arg1. If that tab is still the current one, a
            // new adapter for it becomes the tab's loader and is installed on its list; a reply for
            // a tab the user has left is dropped, since selecting it again asks anew.
            // listViews must already have been built by TitleTabsBuilder.
            if (msg.obj != null && msg.arg1 == activity.currentTabIndex)
            {
                activity.currentLoader = new NewsItemAdapter(activity, (List<NewsItemInfo>) msg.obj);
                activity.pageLoaders.set(activity.currentTabIndex, activity.currentLoader);
                activity.listView = (PullToRefreshListView) activity.listViews.get(activity.currentTabIndex);
                activity.listView.setAdapter(activity.currentLoader);
            }
            break;
        // 添加新闻的首页数据
        case 3:
            // Message 3 appends to currentLoader, so an earlier message 2 must have set it. A null
            // currentLoader throws at the loop.
            activity.newsItems = (List<NewsItemInfo>) msg.obj;

            if (activity.newsItems != null)
            {
                for (NewsItemInfo item : activity.newsItems)
                    activity.currentLoader.addItem(item);

                activity.currentLoader.notifyDataSetChanged();
            }
            break;
        }
    }
}
