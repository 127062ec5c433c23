/*
 * Receives the result of the news page's menu request and forwards it to the activity's handler.
 * Status 513 and parse failures send message 0 with an error text. Status 514 parses the body with
 * ApiJsonParser.parseNewsTitles and sends message 1 with the items. Any other status sends no
 * message, so the loading dialog stays open.
 */
package com.raldara.iwork.activity.news;

import com.raldara.iwork.module.news.NewsTitleDataItem;
import com.raldara.iwork.net.ResultCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.List;

/**
 * 新闻说明页内，获取到子目录内容（菜单）和配置新闻列表异步请求线程
 * 
 */
final class NewsPageListener implements ResultCallback
{
    final NewsPageActivity activity;

    NewsPageListener(NewsPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, String content, int tag)
    {

        switch (statusCode)
        {
        // 请求错误
        case 513:
            activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败"));
            break;
        // 请求成功
        case 514:
            try
            {
                // 解析菜单
                List<NewsTitleDataItem> items = ApiJsonParser.parseNewsTitles(content);
                // 更新按钮列表
                activity.handler.sendMessage(activity.handler.obtainMessage(1, items));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
                break;
            }
            break;
        }

    }
}
