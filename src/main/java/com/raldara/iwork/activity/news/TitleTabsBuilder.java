/*
 * Builds the category tabs and their pages for NewsMainActivity from the activity's tabItems. It
 * runs on the handler's thread because NewsMainHandler posts it after storing those items. For
 * each category it inflates a page that holds a pull-to-refresh list and adds a clickable TextView
 * tab showing the category name. It also appends to three parallel lists, listViews, pageViews and
 * pageLoaders, so that index i of each belongs to tab i. Finally it sets up the tab indicators and
 * gives the ViewPager an adapter over the pages.
 */
package com.raldara.iwork.activity.news;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.news.NewsTitleDataItem;
import com.raldara.iwork.util.ObjectFileUtils;

import java.util.ArrayList;
import java.util.List;

final class TitleTabsBuilder implements Runnable
{
    final NewsMainHandler handler;

    TitleTabsBuilder(NewsMainHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        // With every tab at weight 1.0, the container's spare space along its orientation is split
        // evenly among the wrap-content tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // 新闻列表控件
        handler.activity.listViews = new ArrayList<PullToRefreshListView>();
        // 页面列表
        handler.activity.pageViews = new ArrayList<View>();

        handler.activity.pageLoaders = new ArrayList<NewsItemAdapter>();

        for (int i = 0; i < handler.activity.tabItems.size(); i++)
        {
            List<View> items = new ArrayList<View>();
            NewsTitleDataItem category = handler.activity.tabItems.get(i);

            TextView tab = new TextView(handler.activity);

            // 新闻标题页面
            View view = LayoutInflater.from(handler.activity).inflate(R.layout.title_1_layout, null);

            PullToRefreshListView ptr = (PullToRefreshListView) view.findViewById(R.id.listview_pull);

            handler.activity.listViews.add(ptr);
            // This logs 0, since the new tab has not been laid out yet.
            Log.e("组件", String.valueOf(tab.getWidth()));

            // The tag is title_ followed by i + 1 and the id is i; for example, the first tab gets
            // the tag title_1 and the id 0.
            tab.setTag("title_" + (i + 1));
            tab.setId(i);
            tab.setSingleLine(true);
            tab.setPadding(ObjectFileUtils.dpToPx(handler.activity, 10), 0, ObjectFileUtils.dpToPx(handler.activity, 10), 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tab.setText(category.getName()); // 将name显示出来
            tab.setOnClickListener(handler.activity); // 注册点击事件

            view.setTag("title_layout" + i);

            handler.activity.pageViews.add(view);
            // The null placeholder keeps pageLoaders as long as listViews, so NewsMainHandler can
            // later set the entry at currentTabIndex when page 1 arrives.
            handler.activity.pageLoaders.add(null);

            Log.e("adapter", String.valueOf(view.hashCode()));

            handler.activity.tabContainer.addView(tab, lp); // 添加到容器中
            handler.activity.tabContainer.invalidate();
        }
        // pageViews.size() equals tabItems.size() here, because exactly one page was added per
        // category.
        handler.activity.initTabs(handler.activity.pageViews.size());
        // 为ViewPager设置页面适配器
        handler.activity.viewPager.setAdapter(new ViewPageAdapter(handler.activity.pageViews));
    }
}
