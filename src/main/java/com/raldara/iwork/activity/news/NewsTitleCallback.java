/*
 * Handles the reply to the news main activity's category request. A successful body is parsed into
 * title items and sent as message 1, which the activity's handler uses to build the tabs. A parse
 * exception or a request error becomes message 0 with a toast text.
 */
package com.raldara.iwork.activity.news;

import com.raldara.iwork.module.news.NewsTitleDataItem;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.List;

final class NewsTitleCallback implements ResponseCallback
{
    final NewsMainActivity activity;

    NewsTitleCallback(NewsMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content, int tag)
    {
        try
        {
            List<NewsTitleDataItem> items = ApiJsonParser.parseNewsTitles(content);
            activity.handler.sendMessage(activity.handler.obtainMessage(1, items));
        }
        catch (Exception e)
        {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error)
    {
        // The error's message is appended to the text, so an error with no message shows the word
        // null.
        activity.handler.sendMessage(activity.handler.obtainMessage(0, "获取数据失败：" + error.getMessage()));
    }
}
