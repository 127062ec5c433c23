/*
 * Runs the UI side of the news page activity's menu request. Every message first dismisses the
 * loading dialog. Message 0 then shows its text, or a default failure text, as a toast. Message 1
 * passes the parsed title items to NewsPageActivity.initMenu, which builds the menu. Any other
 * message code only dismisses the dialog.
 */
package com.raldara.iwork.activity.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.news.NewsTitleDataItem;

import java.util.List;

/**
 * 新闻说明页渲染线程
 * 
 */
final class NewsPageHandler extends Handler
{
    final NewsPageActivity activity;

    NewsPageHandler(NewsPageActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // 关闭进度条对话框
        activity.dismissLoadingDialog();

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
        case 1:
            obj = msg.obj;
            // A null item list builds no menu, and no toast is shown for it.
            if (obj != null)
            {
                @SuppressWarnings("unchecked")
                List<NewsTitleDataItem> items = (List<NewsTitleDataItem>) obj;
                NewsPageActivity.initMenu(activity, items);
            }
            break;
        }
    }
}
