/*
 * Shows a paged list of news items for the one category passed in the arguments. Page 1 is loaded
 * when the view is created, and the next page is loaded each time scrolling stops at the bottom of
 * the list. Each load sends a GET request with NewsListListener as its callback and shows a shared
 * progress dialog. The listener posts results to NewsListHandler, which dismisses the dialog,
 * fills the adapter, and moves page back when a page fails or comes back empty. Tapping an item
 * opens NewsDetailActivity with the category and the item's id.
 */
package com.raldara.iwork.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.contact.BaseFragment;
import com.raldara.iwork.module.news.NewsItemInfo;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;

import java.util.Map;

/**
 * 新闻列表页面
 * 
 */
public final class NewsListFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    /** 新闻目录栏目ID */
    private String latticeId;

    /** 加载进度对话框 */
    private Dialog loadingDialog;

    /** 新闻列表接口地址 */
    private final String apiUrl = System.getProperty("iwork.news.url", "http://public.zhongguowangshi.com/zgwsOpenApi.ashx");

    /** 新闻列表控件的列表项适配器 */
    NewsItemAdapter adapter;

    /** 当前请求的页码 */
    int page = 1;

    /** 新闻列表控件 */
    ListView listView;

    /** 新闻列表UI刷新Handler */
    Handler handler = new NewsListHandler(this);

    /** 新闻列表是否滑动到底部标识 */
    private boolean atBottom = false;

    /**
     * 异步加载指定页的列表内容
     */
    private void loadPage(int pageIndex)
    {
        // 构造新闻列表请求参数
        Map<String, String> requestParams = AppStorage.buildRequestParams();
        // currpage is the 1-based page number. latticeId must already be read from the arguments,
        // as onCreateView does before its first call.
        requestParams.put("currpage", String.valueOf(pageIndex));
        requestParams.put("latticeid", latticeId);
        requestParams.put("siteid", "233");
        requestParams.put("act", "glist");
        // No reference to the task is kept; its outcome reaches this fragment only through
        // NewsListListener and the handler.
        new HttpRequestTask(this.getActivity(), new NewsListListener(this), apiUrl, requestParams, "GET");

        // 显示加载进度
        if (loadingDialog == null)
        {
            loadingDialog = AppUtils.createLoadingDialog(getActivity());
        }
        // The dialog is created once and reused. A load started while an earlier one is still
        // running leaves it up instead of showing it twice.
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    /**
     * 解除进度条框
     */
    void dismissDialog()
    {
        // The handler calls this for every message, so it does nothing when no dialog was made or
        // the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // 加载新闻列表布局
        View view = inflater.inflate(R.layout.fragment_newslist, null);

        listView = (ListView) view.findViewById(R.id.newsListView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // 获取参数
        latticeId = this.getArguments().getString("latticeid");

        // 异步请求新闻列表
        loadPage(page);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 获取列表项绑定的新闻对象
        NewsItemInfo item = (NewsItemInfo) parent.getAdapter().getItem(position);

        // 利用用户选择的目录和新闻ID生成新闻详情页面Intent
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("latticeid", latticeId);
        // The detail activity reads the category and the item id from the extras named latticeid
        // and progid.
        intent.putExtra("progid", item.getId());
        startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: with 20 items and 5 visible starting at index 15, 15 + 5 equals 20, so the list
        // is at its end. The totalItemCount > 0 check keeps an empty list from counting as the
        // bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
            atBottom = true;
        else
            atBottom = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // 拖至最底部并停止滚动时加载下一页
        if (atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            // The page number advances before the request, so each stop at the bottom asks for the
            // following page; the handler takes it back when that page fails or is empty.
            page++;
            loadPage(page);
        }
    }
}
