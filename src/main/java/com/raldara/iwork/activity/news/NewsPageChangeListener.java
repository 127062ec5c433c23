package com.raldara.iwork.activity.news;

import android.support.v4.view.ViewPager;

import com.raldara.iwork.module.news.NewsTitleDataItem;
import com.raldara.iwork.net.HttpRequest;

import java.util.HashMap;

final class NewsPageChangeListener implements ViewPager.OnPageChangeListener
{
    final NewsMainActivity activity;

    NewsPageChangeListener(NewsMainActivity activity)
    {
        this.activity = activity;
    }

    // 会在屏幕滚动过程中不断被调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    // 页面被选中时调用
    @Override
    public void onPageSelected(int position)
    {
        // The index is stored first because the handler places incoming adapters on the list at
        // currentTabIndex.
        activity.currentTabIndex = position;

        // 选中当前页面对应的标题按钮
        activity.setSelectedTabIndex(position);

        // 获取当前焦点的catagery的ID
        String tlatticeId = ((NewsTitleDataItem) activity.tabItems.get(position)).getId();

        activity.latticeId = tlatticeId; // 传参数的位置

        // Each selection, even of a tab seen before, requests page 1 of that category with request
        // code 0, the tab's index above its two low bits. The results go to the activity.
        HttpRequest request = new HttpRequest("/news/cnnet/list.do");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("latticeid", activity.latticeId);
        params.put("siteid", "233");
        params.put("currpage", "1");
        request.setRequestCode(position << 2);
        request.setParams(params);
        request.setCallback(activity);
        request.start();

        // The dialog is shown after the request starts, and the handler hides it on whatever
        // message comes back.
        activity.showProgressDialog();
    }

    // 滚动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
