/*
 * Translates the outcome of a news list request into messages for the fragment's handler. Status
 * 513 and parse failures become message 0 with an error text, and status 514 becomes message 1
 * with the parsed items. Other status codes send nothing, which leaves the loading dialog shown
 * and page advanced.
 */
package com.raldara.iwork.activity.news;

import com.raldara.iwork.module.news.NewsItemInfo;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.List;

/**
 * 实现新闻列表运行结果接口的异步加载监听器
 * 
 */
final class NewsListListener implements ResultCallback
{
    final NewsListFragment fragment;

    NewsListListener(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int statusCode, String content, int tag)
    {
        switch (statusCode)
        {
        // 获取新闻列表失败
        case 513:
            fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "获取数据失败"));
            break;
        // 成功获取到新闻列表
        case 514:
            try
            {
                // 解析新闻列表
                List<NewsItemInfo> items = ApiJsonParser.parseNewsItems(content);
                // 更新新闻列表
                fragment.handler.sendMessage(fragment.handler.obtainMessage(1, items));
            }
            catch (Exception e)
            {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
                e.printStackTrace();
            }
            break;
        }
    }
}
