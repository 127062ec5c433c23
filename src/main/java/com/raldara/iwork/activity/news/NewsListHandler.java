/*
 * Applies news list results to NewsListFragment on the handler's thread. Each message first
 * dismisses the loading dialog. Message 0 shows its text, or a default text, as a toast and rolls
 * page back by one. Message 1 carries the parsed items, which either create the adapter or are
 * appended to it. Messages that arrive after the fragment has left its activity are ignored
 * entirely.
 */
package com.raldara.iwork.activity.news;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.news.NewsItemInfo;

import java.util.List;

/**
 * 新闻列表UI刷新Handler
 * 
 */
final class NewsListHandler extends Handler
{
    final NewsListFragment fragment;

    NewsListHandler(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // getActivity is null once the fragment is detached; in that case the dialog, the list and
        // page are all left untouched.
        if (fragment.getActivity() != null)
        {
            // 清除加载对话框
            fragment.dismissDialog();

            switch (msg.what)
            {
            case 0:
                String text = "获取数据失败";
                Object obj = msg.obj;
                if (obj != null)
                {
                    text = obj.toString();
                }
                Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
                // a later page that failed is asked for again at the next stop at the bottom
                if (fragment.page > 1)
                {
                    // Example: if page 3 fails, page becomes 2, and the next stop at the bottom
                    // raises it to 3 and requests it again.
                    fragment.page--;
                }
                break;
            case 1:
                obj = msg.obj;
                // A null item list is dropped without touching page or the adapter.
                if (obj != null)
                {
                    @SuppressWarnings("unchecked")
                    List<NewsItemInfo> newsItems = (List<NewsItemInfo>) obj;
                    // past the last page the number stays on it
                    if (newsItems.isEmpty() && fragment.page > 1)
                    {
                        fragment.page--;
                    }
                    if (fragment.adapter == null)
                    {
                        // The first non-null result creates the adapter with that list, even when
                        // the list is empty.
                        fragment.adapter = new NewsItemAdapter(fragment.getActivity(), newsItems);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                    else
                    {
                        fragment.adapter.addItems(newsItems);
                        // A list view built again after the adapter was made has none yet.
                        if (fragment.listView.getAdapter() == null)
                        {
                            fragment.listView.setAdapter(fragment.adapter);
                        }
                    }
                }
                break;
            }
        }
    }
}
