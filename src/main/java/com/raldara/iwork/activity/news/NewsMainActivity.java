/*
 * Hosts the news section. onCreate starts a thumbnail downloader thread, requests the tab titles,
 * shows a progress dialog and starts a StartupTask thread. Tabs are tracked by index, with a
 * cursor view slid beneath the tab row; a tab click moves the ViewPager, and setSelectedTabIndex
 * recolours the labels and animates the cursor. Each tab's list supports pull-down refresh
 * (onRefresh, always page 1) and load more (refresh, the next page of the current tab's adapter).
 * Network replies reach onSuccess or onError and are forwarded as messages to handler instead of
 * touching views directly.
 */
package com.raldara.iwork.activity.news;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.module.news.NewsItemInfo;
import com.raldara.iwork.module.news.NewsTitleDataItem;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻主页面
 */
public class NewsMainActivity extends IActivity implements View.OnClickListener,
        OnRefreshListener, Refreshable, ResponseCallback {

    private TitleLayout titleLayout;
    ViewPager viewPager;
    LinearLayout tabContainer;
    ImageView cursorView;

    /**
     * Tab index the cursor currently sits under; moveCursor animates from this slot and then
     * updates it.
     */
    int cursorPosition = 0;
    /**
     * Gap in pixels on each side of the cursor within one tab slot, so one slot spans cursorOffset
     * * 2 + cursorWidth.
     */
    int cursorOffset;

    int cursorWidth;
    /**
     * Tab whose adapter and index the refresh methods use; onClick keeps it in step with the
     * ViewPager.
     */
    int currentTabIndex;

    List<View> pageViews;
    List<NewsTitleDataItem> tabItems;
    /**
     * One adapter per tab, looked up by tab index; refresh reads and advances its page counter.
     */
    List<NewsItemAdapter> pageLoaders;

    NewsItemAdapter currentLoader;
    PullToRefreshListView listView;

    List<NewsItemInfo> newsItems;
    Animation animation;

    String latticeId;
    List<PullToRefreshListView> listViews;

    private String currentTabId;
    private LayoutInflater inflater;
    /**
     * Filled in onCreate before any cursor sizing, which divides its width by the tab count.
     */
    DisplayMetrics metrics = new DisplayMetrics();

    private Dialog progressDialog;

    // 定义异步加载器
    private ThumbnailDownloader<ImageView> workerThread;

    /**
     * 设置游标宽度并计算游标偏移量
     */
    static void updateCursorWidth(NewsMainActivity activity, int tabCount) {
        ViewGroup.LayoutParams layoutParams = activity.cursorView.getLayoutParams();
        layoutParams.width = activity.cursorWidth;
        activity.cursorView.setLayoutParams(layoutParams);
        if (tabCount != 0) {
            // Centres the cursor in its tab slot: 1080 pixels and 4 tabs with cursorWidth 135 give
            // offset (270 - 135) / 2 = 67. A zero count keeps the previous offset.
            activity.cursorOffset = (activity.metrics.widthPixels / tabCount - activity.cursorWidth) / 2;
        }
    }

    /**
     * 将游标从当前位置移动到目标位置
     */
    static void moveCursor(NewsMainActivity activity, int target) {
        // The slot width is rebuilt from offset and cursor width: 67 * 2 + 135 = 269 in the 4-tab
        // example, one pixel under 270 because of integer division.
        int oneTab = activity.cursorOffset * 2 + activity.cursorWidth;
        // Each move slides the cursor from its slot to the target's, any tab count included.
        activity.animation = new TranslateAnimation(activity.cursorPosition * oneTab, target * oneTab, 0.0F, 0.0F);
        // setFillAfter keeps the cursor at the end position, which is where the next animation's
        // start, cursorPosition times oneTab, expects it to be.
        activity.animation.setFillAfter(true);
        activity.animation.setDuration(300L);
        activity.cursorView.startAnimation(activity.animation);
        activity.cursorPosition = target;
    }

    /**
     * 标题按钮建好后设置游标、注册各页列表的刷新监听，并选中第一页
     */
    final void initTabs(int count) {
        // With no tabs there is nothing to size, and the width calculation below would divide by
        // zero.
        if (count == 0) {
            return;
        }
        // The cursor is half a tab slot wide, for example 1080 / 4 / 2 = 135.
        cursorWidth = metrics.widthPixels / count / 2;
        updateCursorWidth(this, count);
        // The activity is both the refresh and the load listener for every tab list, so onRefresh
        // and refresh act on currentTabIndex rather than on the list that fired.
        for (PullToRefreshListView ptr : listViews) {
            ptr.setOnRefreshListener(this);
            ptr.setOnLoadListener(this);
        }
        // ViewPager不会为初始页回调onPageSelected
        new NewsPageChangeListener(this).onPageSelected(0);
    }

    /**
     * 选中标题按钮并移动游标
     */
    final void setSelectedTabIndex(int position) {
        // The selected label gets the title-bar colour and all others black; the cursor moves only
        // when the index changes, so reselecting the current tab starts no animation.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((TextView) tabContainer.getChildAt(i)).setTextColor(i == position
                    ? getResources().getColor(R.color.bgcolor_titlelayout) : Color.BLACK);
        }
        if (position != cursorPosition) {
            moveCursor(this, position);
        }
    }

    /**
     * View的点击事件
     *
     * @param v 点击的View对象
     */
    @Override
    public void onClick(View v) {

        // Labels are matched by view id equal to their index, so each must carry setId(i), and
        // tabItems needs at least as many entries as there are labels.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            if (v.getId() == i) {
                viewPager.setCurrentItem(i);
                currentTabId = tabItems.get(i).getId();
                currentTabIndex = i;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_main);
        // The thumbnail worker posts through this activity's handler and reports to
        // ImageViewCallback; it is started here and quit in onDestroy.
        workerThread = new ThumbnailDownloader<ImageView>(handler);
        workerThread.setListener(new ImageViewCallback(this));
        workerThread.start();
        workerThread.getLooper();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(this);
        tabContainer = (LinearLayout) findViewById(R.id.titleroot);
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        ((TextImageView) titleLayout.getRightMenu()).setText("新闻");
        cursorView = (ImageView) findViewById(R.id.ivCursor);
        viewPager = (ViewPager) findViewById(R.id.vpViewPager1);
        // Tab titles come from type.do with siteid 233; NewsTitleCallback receives the reply while
        // the progress dialog shows.
        HttpRequest request = new HttpRequest("/news/cnnet/type.do");
        Map<String, String> params = new HashMap<String, String>();
        params.put("siteid", "233");
        request.setParams(params);
        request.setCallback(new NewsTitleCallback(this));
        Log.e("开始", "开始");
        request.start();
        showProgressDialog();
        titleLayout.getLeftMenu().setOnClickListener(new NewsMainBackListener(this));
        viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
        new Thread(new StartupTask(this)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the downloader thread along with the activity.
        workerThread.quit();
    }

    Handler handler = new NewsMainHandler(this);

    /**
     * 显示进度对话框
     */
    final void showProgressDialog() {
        // The dialog is created once and reused; show is skipped when it is already visible, so
        // repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = AppUtils.createLoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度对话框
     */
    final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求成功回调
     *
     * @param responseStr 响应字符串
     * @param requestCode 请求码
     */
    @Override
    public final void onSuccess(String responseStr, int requestCode) {
        // The two low bits of a request code are 0 for the first load, 2 for pull-down refresh and
        // 3 for load more; a page-1 request carries its tab's index above them. Codes 0 and 2 both
        // post message 2 with that tab, code 3 posts message 3, and a parse failure posts message 0
        // with the error text, as onError does. Results go through handler rather than touching
        // views here.
        switch (requestCode & 3) {
            case 0:
                try {
                    List<NewsItemInfo> items = ApiJsonParser.parseNewsItems(responseStr);
                    // For example, code 4 (first load of tab 1) gives 4 & 3 = 0 and 4 >> 2 = 1, so
                    // message 2 carries arg1 1.
                    handler.sendMessage(handler.obtainMessage(2, requestCode >> 2, 0, items));
                } catch (final Exception e) {
                    handler.sendMessage(handler.obtainMessage(0,
                            "数据解析异常，请稍后重试"));
                    e.printStackTrace();
                }
                break;
            case 2:// 下拉刷新
                try {
                    List<NewsItemInfo> items = ApiJsonParser.parseNewsItems(responseStr);
                    handler.sendMessage(handler.obtainMessage(2, requestCode >> 2, 0, items));
                } catch (final Exception e) {
                    handler.sendMessage(handler.obtainMessage(0,
                            "数据解析异常，请稍后重试"));
                    e.printStackTrace();
                }
                break;
            case 3:// 上拉加载
                try {
                    List<NewsItemInfo> items = ApiJsonParser.parseNewsItems(responseStr);
                    handler.sendMessage(handler.obtainMessage(3, items));
                } catch (final Exception e) {
                    handler.sendMessage(handler.obtainMessage(0,
                            "数据解析异常，请稍后重试"));
                    e.printStackTrace();
                }
                break;
            // Codes whose low bits are 1 match no case and the response is ignored.
            default:
                break;
        }
    }

    /**
     * 请求错误回调
     *
     * @param e 异常对象
     */
    @Override
    public final void onError(Throwable e) {
        // An exception without a message is shown with the text null appended.
        handler.sendMessage(handler.obtainMessage(0, "获取数据失败："
                + e.getMessage()));
    }

    // 数据下拉刷新
    @Override
    public final void onRefresh() {
        // Always asks for page 1 and marks the response with code 2 and the current tab.
        HttpRequest request = new HttpRequest("/news/cnnet/list.do");
        request.setCallback(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("latticeid", latticeId);
        params.put("siteid", "233");
        params.put("currpage", "1");
        // Tab 2 gives 2 << 2 | 2 = 10; onSuccess then sees 10 & 3 = 2 and 10 >> 2 = 2.
        request.setRequestCode(currentTabIndex << 2 | 2);
        request.setCallback(this);
        request.setParams(params);
        request.start();
    }

    // 上拉加载
    @Override
    public final void refresh() {
        currentLoader = pageLoaders.get(currentTabIndex);
        int page = currentLoader.getPage();
        HttpRequest request = new HttpRequest("/news/cnnet/list.do");
        request.setCallback(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("latticeid", latticeId);
        params.put("siteid", "233");
        params.put("currpage", String.valueOf(page + 1));
        // The adapter's page is advanced as soon as the request is built, not when the reply
        // arrives.
        currentLoader.setPage(page + 1);
        // Code 3 carries no tab index above the low bits, so message 3 is posted without a tab.
        request.setRequestCode(3);
        request.setParams(params);
        request.setCallback(this);
        request.start();
    }
}
