/*
 * Shows one news article. onCreate measures the screen, binds the views and title bar, and builds
 * a GET request with the site, lattice and program ids from the intent. showDetail fills the
 * title, time, source and HTML body, starts a video when the article has one, and shows the lead
 * picture scaled to three quarters of the screen width. createImageDrawable serves images from a
 * file cache named by the MD5 of the URL; on a miss it starts a background ImageLoadTask on a
 * cached thread pool and returns the launcher icon meanwhile. The body text size comes from a
 * shared preference.
 */
package com.raldara.iwork.activity.news;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.news.NewsDetail;
import com.raldara.iwork.net.HttpRequestTask;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SharedPrefs;
import com.raldara.iwork.view.TitleLayout;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NewsDetailActivity extends IActivity {

    private TitleLayout titleLayout;
    ScrollView scrollView;
    TextView titleView;
    TextView addtimeView;
    TextView sourceView;
    TextView contentView;
    TextView loadingView;
    ImageView imageView;
    VideoView videoView;
    String imageUrl;
    private String latticeId;
    private String progId;
    int screenWidth;
    private int screenHeight;
    NewsDetail detail;
    private View zoomInView,zoomOutView;
    /**
     * The endpoint can be overridden with the system property iwork.news.url; otherwise the
     * built-in address is used.
     */
    private final String apiUrl=System.getProperty("iwork.news.url", "http://public.zhongguowangshi.com/zgwsOpenApi.ashx");

    /**
     * A cached pool lets several image downloads run at once with no fixed thread limit.
     */
    private Executor executor = Executors.newCachedThreadPool();

    final Drawable createImageDrawable(String urlString) {

        Drawable d = null;
        // An empty or null URL returns null, which showDetail treats as no picture and hides the
        // image view.
        if (!TextUtils.isEmpty(urlString)) {
            // 从缓存获取
            String md5 = AppUtils.md5(urlString);
            // The file name is the MD5 of the URL plus .png, so a given URL always maps to the
            // same file in the news directory.
            String filename = md5 + ".png";
            File targetFile = new File(IWorkApplication.getNewsDir(), filename);
            if (targetFile.exists()) {
                d = BitmapDrawable.createFromPath(targetFile.getAbsolutePath());
            } else {
                // 下载图片
                new ImageLoadTask(this).executeOnExecutor(executor,targetFile.getAbsolutePath(),urlString);
            }
            // Both a cache miss (download only just started) and a file that fails to decode leave
            // d null, so the launcher icon is returned instead.
            if (d != null) {
                int w = d.getIntrinsicWidth();
                int h = d.getIntrinsicHeight();
                // 按屏幕宽度缩放
                float scale=(float)(screenWidth-40)/(float)w;
                Log.e("比例",String.valueOf(scale));

                // Width is the screen width minus 40 pixels and height follows the aspect ratio:
                // on a 1080-pixel screen a 520×260 image gets scale 2.0 and bounds 1040×520.
                d.setBounds(0, 0, screenWidth-40, (int)(scale*h));
            } else {
                d = getResources().getDrawable(
                        R.drawable.ic_launcher);
            }
        }
        return d;
    }

    /**
     * 显示新闻详情
     */
    static void showDetail(NewsDetailActivity activity, NewsDetail detail) {
        // A null detail leaves every view untouched, including the loading text.
        if (detail != null) {
            activity.titleView.setText(detail.getTitle());
            activity.addtimeView.setText(detail.getAddtime());
            activity.sourceView.setText("来源：" + detail.getNewsSource());
            // Images inside the HTML body are resolved through NewsDetailImageGetter; the size in
            // sp comes from preference news_detail_testsize, default 14.
            activity.contentView.setText(Html.fromHtml(detail.getNewsContent(), new NewsDetailImageGetter(activity), null));
            activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    SharedPrefs.getInt2(activity.getApplicationContext(), "news_detail_testsize", 14));
            activity.loadingView.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.imageUrl = detail.getImgUrl();
            String vodUrl = detail.getVodUrl();
            if (!TextUtils.isEmpty(vodUrl)) {
                activity.videoView.setVisibility(View.VISIBLE);
                activity.imageView.setVisibility(View.GONE);
                // The view's tag remembers the URL already loaded, so calling showDetail again for
                // the same video does not restart playback.
                if (!vodUrl.equals(activity.videoView.getTag())) {
                    activity.videoView.setTag(vodUrl);
                    activity.videoView.setVideoURI(Uri.parse(vodUrl));
                    activity.videoView.setMediaController(new MediaController(activity));
                    activity.videoView.start();
                }
            }
            // The lead image goes through createImageDrawable too, so it shares the same file
            // cache and placeholder.
            BitmapDrawable drawable = (BitmapDrawable) activity.createImageDrawable(activity.imageUrl);
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                // Scaled to three quarters of the screen width keeping proportions: a 1080-pixel
                // screen and an 800×600 bitmap give 810×607; a zero width or height keeps the
                // bitmap unscaled.
                int width = activity.screenWidth * 3 / 4;
                int height = (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
                Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, false) : bitmap;
                activity.imageView.setImageBitmap(scaled);
            } else {
                activity.imageView.setVisibility(View.GONE);
            }
        }
    }

    Handler handler =new NewsDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Screen size is stored before any image is built, since createImageDrawable and
        // showDetail scale by screenWidth.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getTopBarTitle().setText("中国网事");
        titleLayout.getRightMenu().setVisibility(View.INVISIBLE);
        titleLayout.getLeftMenu().setOnClickListener(new BackButtonListener(this));

        titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
        loadingView = (TextView)findViewById(R.id.loging);
        scrollView = (ScrollView)findViewById(R.id.detail);

        titleLayout.getLeftMenu().setOnClickListener(new CloseButtonListener(this));
        titleView = (TextView)findViewById(R.id.Title);
        addtimeView = (TextView)findViewById(R.id.addtime);
        sourceView = (TextView)findViewById(R.id.NewsSource);
        contentView = (TextView)findViewById(R.id.NewsContent);
        imageView=(ImageView)findViewById(R.id.newimg);
        videoView=(VideoView)findViewById(R.id.videoView);
        zoomOutView = findViewById(R.id.zoonOut);
        zoomInView = findViewById(R.id.zoonIn);
        // The view found as zoonOut gets the increase listener and zoonIn the decrease one.
        zoomOutView.setOnClickListener(new TextSizeIncreaseListener(this));
        zoomInView.setOnClickListener(new TextSizeDecreaseListener(this));
        // Extras must be present: latticeid and progid identify the article and go into the
        // request with act ginfo and the fixed siteid 233, on top of the base parameters from
        // AppStorage.
        Bundle bundle = getIntent().getExtras();
        latticeId = bundle.getString("latticeid");
        progId = bundle.getString("progid");
        Map<String ,String> map= AppStorage.buildRequestParams();
        map.put("siteid", "233");
        map.put("latticeid",latticeId);
        map.put("progid", progId);
        map.put("act", "ginfo");
        HttpRequestTask request = new HttpRequestTask(
                this,
                new NewsDetailListener(this),
                apiUrl,
                map,
                "GET");


    }


}
