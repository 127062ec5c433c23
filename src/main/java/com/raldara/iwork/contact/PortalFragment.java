/*
 * Builds the portal home screen: a title bar, a notice area, a four-image banner with a matching
 * dot indicator, and a launcher grid of feature and app entries. The banner is advanced by
 * BannerHandler, whose first message is queued when the view is created. A package change receiver
 * is registered in onActivityCreated and unregistered in onDestroyView. The launcher menu is
 * rebuilt in onStart, so its entries reflect the installed apps and feature checks each time the
 * fragment starts.
 */
package com.raldara.iwork.contact;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.AllAppList;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.IndustryNewsListActivity;
import com.raldara.iwork.activity.OrgInfoMsgAcitivity;
import com.raldara.iwork.activity.OrgInfoWordAcitivity;
import com.raldara.iwork.activity.YuqingListActivity;
import com.raldara.iwork.activity.news.NewsPageActivity;
import com.raldara.iwork.calendar.MeetListActivity;
import com.raldara.iwork.feature.GroupFeatureChecker;
import com.raldara.iwork.module.ApkInfo;
import com.raldara.iwork.note.NotePageActivity;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.DotView;
import com.raldara.iwork.view.OnPortalChangedListener;
import com.raldara.iwork.view.PortalGallery;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;
import com.raldara.iwork.view.launcher.CustomLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PortalFragment extends BaseFragment implements View.OnClickListener, OnPortalChangedListener {
    private TitleLayout titleLayout; // 顶部标题栏
    private PackageChangeReceiver packageReceiver; // 程序安装变化接收
    private CustomLauncher launcher;

    private List<Object> items;

    private FrameLayout llNoticeLabel, llNotice; // 公告标签，公告内容
    DotView dotView;
    PortalGallery bannerGallery; // 广告轮播图控件
    private int currentBannerIndex = 0;
    /**
     * Delay in milliseconds before the first banner advance message is delivered.
     */
    int bannerIntervalMillis = 5000; // 广告轮播间隔
    /**
     * Must equal the what value that BannerHandler tests, or queued messages would not advance the
     * banner.
     */
    private final int bannerMessageWhat = 111;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * banner advances run on that thread.
     */
    Handler handler = new BannerHandler(this);

    public PortalFragment() {
        items = new ArrayList<Object>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_information, null);
        llNoticeLabel = (FrameLayout) contentView.findViewById(R.id.layout_notice_label);
        llNotice = (FrameLayout) contentView.findViewById(R.id.layout_notice);
        View noticeView = View.inflate(getActivity(), R.layout.view_notice_common, null);
        llNotice.addView(noticeView);
        llNotice.setOnClickListener(this);
        titleLayout = (TitleLayout) contentView.findViewById(R.id.titleLayout);
        titleLayout.getTopBarTitle().setText("I办公");
        TextImageView rightMenu = (TextImageView) titleLayout.getRightMenu();
        // The right menu is hidden but keeps its space, since INVISIBLE, unlike GONE, still takes
        // part in layout.
        rightMenu.setVisibility(View.INVISIBLE);
        rightMenu.setText("订阅");
        rightMenu.setOnClickListener(null);
        titleLayout.getLeftMenu().setOnClickListener(new PortalExitClickListener(this));
        // The receiver is built here but registered only in onActivityCreated.
        packageReceiver = new PackageChangeReceiver(this);
        // 面板初始化
        dotView = (DotView) contentView.findViewById(R.id.dotView);
        bannerGallery = (PortalGallery) contentView.findViewById(R.id.gvBanner);
        List<Integer> imgIds = new ArrayList<Integer>();
        imgIds.add(R.drawable.banner001);
        imgIds.add(R.drawable.banner002);
        imgIds.add(R.drawable.banner003);
        imgIds.add(R.drawable.banner004);
        // The dot count comes from the image list size, so dots and images stay equal in number;
        // the same count is passed to the selection listener.
        int dotCount = imgIds.size();
        dotView.setDotCount(dotCount);
        bannerGallery.setAdapter(new BannerAdapter(getActivity(), imgIds));
        // Queues the first advance 5000 ms after view creation. By then the dot count set above is
        // 4, so BannerHandler moves the gallery.
        handler.sendEmptyMessageDelayed(bannerMessageWhat, bannerIntervalMillis);
        bannerGallery.setOnItemSelectedListener(new BannerPageSelectedListener(this, dotCount));
        bannerGallery.setOnItemClickListener(new PortalItemClickListener(this));

        launcher = (CustomLauncher) contentView.findViewById(R.id.gridView);

        launcher.setPageShowNum(9);
        return contentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package added and removed intents carry a package: URI, so the filter needs this scheme
        // to match them. The system sends them globally, so the receiver is registered globally.
        intentFilter.addDataScheme("package");
        // Paired with unregisterReceiver in onDestroyView, which must receive this same receiver
        // object.
        getActivity().registerReceiver(packageReceiver, intentFilter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Rebuilding on every start picks up apps installed or removed while the fragment was
        // stopped, as well as any change in the feature checks.
        loadMenu();
    }

    final void loadMenu() {
        List installedApps = AppUtils.loadInstalledApps(getActivity(),
                IWorkApplication.getInstance().getUserStore());
        // A null result is treated as no installed apps, so the loop below adds nothing.
        if(installedApps == null) {
            installedApps = new ArrayList();
        }

        // Entries are added in a fixed order: contacts, notes and meetings first, then the
        // feature-gated entries, the department entries and the installed apps, with the add-app
        // entry always last.
        List items = new ArrayList();
        items.add(launcher.createItem("通讯录", new PortalTabClickListener(this)));
        items.add(launcher.createItem(R.drawable.ic_iwork_02, "笔记", NotePageActivity.class));
        items.add(launcher.createItem(R.drawable.ic_iwork_03, "会表", MeetListActivity.class));

        GroupFeatureChecker.getInstance();
        // A feature entry is added only when GroupFeatureChecker returns 0 for the current user
        // and the activity's simple class name; any other result leaves the entry out.
        if (GroupFeatureChecker.check(((IWorkApplication) getActivity().getApplication()).getUser2(),
                NewsPageActivity.class.getSimpleName()) == 0) {
            items.add(launcher.createItem(R.drawable.ic_iwork_04, "新闻", NewsPageActivity.class));
        }
        GroupFeatureChecker.getInstance();
        if (GroupFeatureChecker.check(((IWorkApplication) getActivity().getApplication()).getUser2(),
                YuqingListActivity.class.getSimpleName()) == 0) {
            items.add(launcher.createItem(R.drawable.ic_iwork_05, "舆情", YuqingListActivity.class));
        }
        GroupFeatureChecker.getInstance();
        if (GroupFeatureChecker.check(((IWorkApplication) getActivity().getApplication()).getUser2(),
                IndustryNewsListActivity.class.getSimpleName()) == 0) {
            items.add(launcher.createItem(R.drawable.ic_iwork_06, "行业新闻", IndustryNewsListActivity.class));
        }
        items.add(launcher.createItem(R.drawable.ic_iwork_08, "部门信息", OrgInfoMsgAcitivity.class));
        items.add(launcher.createItem(R.drawable.ic_iwork_09, "部门文档", OrgInfoWordAcitivity.class));

        Iterator iterator = installedApps.iterator();
        ApkInfo apkInfo = null;
        while (iterator.hasNext()) {
            apkInfo = (ApkInfo) iterator.next();
            // Concatenating with "" turns the label into a String, and a null label becomes the
            // text "null".
            items.add(launcher.createItem(apkInfo.getIcon(), "" + apkInfo.getLabel(), new ApkLaunchClickListener(this, apkInfo)));
        }
        items.add(launcher.createItem(R.drawable.ic_iwork_00, "添加应用", AllAppList.class));

        launcher.setView(items);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(packageReceiver);
    }


}
