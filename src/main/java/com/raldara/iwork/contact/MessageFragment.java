/*
 * Runs the conversation list tab: it builds the title bar, the list and a drop-down menu, then
 * keeps the list current by reloading it when created, resumed, shown again or refreshed. Each
 * load runs on LoadMessagesThread and returns through MessageHandler, which refills the shared
 * messages list and replaces adapter, so helper classes in this package read and write these
 * package-private fields directly. Menu entries for contacts and groups pass a feature check
 * before starting their activity, and an OA assistant row is added from a stored or seeded JSON
 * list when the OA app is installed.
 */
package com.raldara.iwork.contact;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.CreateGroupActivity;
import com.raldara.iwork.activity.GroupListActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.PersonalInfo;
import com.raldara.iwork.adapter.MessageListAdapter2;
import com.raldara.iwork.feature.GroupFeatureChecker;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.OfficeInfo;
import com.raldara.iwork.swipelistview.SwipeCallback;
import com.raldara.iwork.util.Refreshable;
import com.raldara.iwork.util.RefreshManager;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageFragment extends BaseFragment implements
        View.OnClickListener, Refreshable, SwipeCallback {

    /**
     * Read it through this field rather than holding a reference, since MessageHandler assigns a
     * new adapter on every completed load; it stays null until the first load arrives.
     */
    MessageListAdapter2 adapter;
    ListView listView;
    private PopupWindow menuPopup;
    /**
     * The same list instance backs every adapter; MessageHandler clears and refills it on the
     * handler's thread, and ItemClickListener indexes it by list position.
     */
    List<IMessage> messages = new ArrayList<IMessage>();
    /**
     * Set by MessageHandler to the time of the last completed load, formatted as date, then time,
     * with trailing spaces.
     */
    String timeText = "";

    private TextImageView rightMenuButton;
    private View contactsItem, createGroupItem, groupListItem, serviceItem,
            clearView;
    Dialog progressDialog;
    private LinearLayout menuLayout;

    private TitleLayout titleLayout;

    private boolean selectionMode = false;

    ArrayList<String> selectedIds = new ArrayList<String>();

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment; LoadMessagesThread posts results to it and it is also handed to each new adapter.
     */
    Handler handler = new MessageHandler(this);

    /**
     * Created once with the fragment, so the instance passed to registerReceiver is the same one
     * later unregistered.
     */
    private MessageEventReceiver receiver = new MessageEventReceiver(this);

    public MessageFragment() {
        super();
    }

    /**
     * Must run before loadMessages, because MessageHandler sets the adapter on listView when a
     * load completes.
     */
    private void
            init(View view) {

        titleLayout = (TitleLayout) view.findViewById(R.id.titleLayout);

        titleLayout.getTopBarTitle().setText("消息");
        rightMenuButton = (TextImageView) titleLayout.getRightMenu();
        rightMenuButton.setImageResource(R.drawable.ic_iwork_add);
        rightMenuButton.setOnClickListener(this);

        titleLayout.getLeftMenu().setOnClickListener(
                new LeftMenuClickListener(this));

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new ItemClickListener(this));

        menuLayout = (LinearLayout) View.inflate(getActivity(),
                R.layout.menu_layout, null);
        // The menu is a wrap-content popup built once and reused; onClick shows and dismisses it
        // rather than recreating it.
        menuPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.menu_bg));
        // With a background drawable set and focusable true, the popup takes key focus while
        // shown, so the Back key dismisses it.
        menuPopup.setOutsideTouchable(false);
        menuPopup.setAnimationStyle(R.style.popupwindow_animation);
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);

        contactsItem = menuLayout.findViewById(R.id.menu_layout_1);
        createGroupItem = menuLayout.findViewById(R.id.menu_layout_2);
        groupListItem = menuLayout.findViewById(R.id.menu_layout_3);
        serviceItem = menuLayout.findViewById(R.id.menu_layout_4);

        // The service entry is hidden, yet its listener is still attached, so onClick keeps
        // handling it if the entry is made visible.
        serviceItem.setVisibility(View.GONE);

        contactsItem.setOnClickListener(this);
        createGroupItem.setOnClickListener(this);
        groupListItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);

    }

    /**
     * Returns at once; the result reaches the list later through handler message 1, and
     * overlapping calls each start their own thread.
     */
    void loadMessages() {
        new LoadMessagesThread(this).start();

    }

    /**
     * Deletes the stored messages of the given conversations on MarkReadThread, which reloads the
     * list when done.
     */
    void deleteConversations(ArrayList<IMessage> list) {
        new MarkReadThread(this, list).start();
    }

    private void showGroupVersionToast() {
        Toast toast = Toast.makeText(getActivity(), "您好，群组功能为正式版本功能，欢迎您升级体验。",
                Toast.LENGTH_SHORT);
        toast.setDuration(5);
        toast.show();
    }

    /**
     * Resets the selection state only; it neither touches the adapter nor redraws the list.
     */
    final void clearSelection() {
        selectionMode = false;
        selectedIds.clear();

    }

    /**
     * Adds the OA assistant row with its notice count and redraws the list; it needs adapter to be
     * set, so it is called from MessageHandler after a load.
     */
    public void loadOaNotices() {
        String json = SettingsUtil.getSetting(getActivity(), "oajson", null);

        // With no stored "oajson" value, six sample notices with title, time, content, creater and
        // dept fields are built and saved, so later calls read the stored copy instead.
        if (json == null) {

            FragmentActivity activity = getActivity();
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject0 = new JSONObject();
            try {
                jsonObject0 = new JSONObject();
                jsonObject0.put("title", "亚洲移动通信博览会的通知");
                jsonObject0.put("time", "2014-5-13");
                jsonObject0
                        .put("content",
                                "由GSM协会主办的“2014年亚洲移动通信博览会” （Mobile Asia Expo "
                                        + "2014，以下简称本届博览会）将于2014年6月11日至13日在中国上海举行，作为"
                                        + "本届博览会中国内地官方合作伙伴，中国国际广告公司将负责中国内地企业参展、"
                                        + "参观组织服务工作等各项事宜。");
                jsonObject0.put("creater", "张三");
                jsonObject0.put("dept", "信息系统部");

                jsonArray.put(jsonObject0);

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1 = new JSONObject();
                jsonObject1.put("title", "深圳残保金累计征收近50亿");
                jsonObject1.put("time", "2014-5-15");
                jsonObject1
                        .put("content",
                                "近代以来，工程科技更直接地把科学发现同产业发展联系在一起，成为经济社会发展的主要驱动力。每一次产业革命都同技术革命密不可分。");
                jsonObject1.put("creater", "赵六");
                jsonObject1.put("dept", "技术扩展部");

                jsonArray.put(jsonObject1);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2 = new JSONObject();
                jsonObject2.put("title", "新版OS X和Swift");
                jsonObject2.put("time", "2014-5-16");
                jsonObject2
                        .put("content",
                                "苹果在全球开发者大会上面发布了两个操作系统iOS 和OS X的最新版本预览。两个新一代的系统更多的是进行过去功能的修补而非革新。");
                jsonObject2.put("creater", "孙七");
                jsonObject2.put("dept", "信息系统部");

                jsonArray.put(jsonObject2);

                JSONObject jsonObject3 = new JSONObject();
                jsonObject3 = new JSONObject();
                jsonObject3.put("title", "中国确认美棱镜项目对华窃密");
                jsonObject3.put("time", "2014-5-18");
                jsonObject3
                        .put("content",
                                "国务院新闻办互联网新闻研究中心发布了一份名为《美国全球监听行动纪录》的报告，这份报告称：2013年6月，英国、美国和中国香港媒体相继根据美国国家安全局前雇员爱德华·斯诺登提供的文件，报道了美国国家安全局代号为“棱镜”的秘密项目，内容触目惊心。");
                jsonObject3.put("creater", "周八");
                jsonObject3.put("dept", "业务拓展部");

                jsonArray.put(jsonObject3);

                JSONObject jsonObject4 = new JSONObject();
                jsonObject4 = new JSONObject();
                jsonObject4.put("title", "政策落实不力严肃问责");
                jsonObject4.put("time", "2014-5-21");
                jsonObject4
                        .put("content",
                                "会议决定，对国务院已出台政策措施落实情况开展全面督察。重点针对落实进展缓慢的，查找原因、提出对策，打通抓落实的“最先一公里”和“最后一公里”，力破“中梗阻”，消除影响政策落地的体制机制障碍。目前已建立了权力清单制度，不允许为官乱为，也要明确和强化责任，克服“只要不出事、宁愿不做事”的为官不为和“不求过得硬、只求过得去”的敷衍了事。");
                jsonObject4.put("creater", "吴九");
                jsonObject4.put("dept", "信息系统部");

                jsonArray.put(jsonObject4);

                JSONObject jsonObject5 = new JSONObject();
                jsonObject5 = new JSONObject();
                jsonObject5.put("title", "政策落实督察将引入第三方评估");
                jsonObject5.put("time", "2014-5-30");
                jsonObject5
                        .put("content",
                                "会议认为，要减少和规范涉企收费，看住向企业乱伸的手。会议确定：一是正税清费。取消政府提供普遍公共服务或体现一般性管理职能的收费项目。把暂免小微企业管理类、登记类、证照类行政事业性收费改为长期措施。");
                jsonObject5.put("creater", "郑十");
                jsonObject5.put("dept", "信息系统部");

                jsonArray.put(jsonObject5);

                // json is assigned only after every put succeeds; on a JSONException it stays null
                // and nothing is saved.
                SettingsUtil.putSetting(activity, "oajson", jsonArray.toString());
                json = jsonArray.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The row is added only for a non-null parse result, with the parsed office count as its
        // number; notifyDataSetChanged runs either way.
        ArrayList<OfficeInfo> res = ResponseParser2.parseOffices(json);
        if (res != null) {
            adapter.addAssistantItem(res.size());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The right button toggles the menu popup; each menu entry closes the popup before acting, so
     * it never stays open over the started screen or toast.
     */
    @Override
    public void onClick(View v) {
        if (v == rightMenuButton) {
            if (!menuPopup.isShowing()) {
                // Anchored below the add button, shifted 100 pixels left and 10 pixels down from
                // its bottom-left corner.
                menuPopup.showAsDropDown(rightMenuButton, -100, 10);

            } else {
                menuPopup.dismiss();
            }

        } else if (v.getId() == R.id.backIV) {
            startActivity(new Intent(getActivity(), PersonalInfo.class));

        } else if (v == clearView) {
            clearSelection();

        } else if (v == contactsItem) {
            menuPopup.dismiss();
            // Each guarded entry re-runs init before check, and only a result of 0 starts the
            // screen; any other value shows the upgrade toast instead.
            GroupFeatureChecker.init();
            if (GroupFeatureChecker.check(
                    ((IWorkApplication) getActivity().getApplication())
                            .getUser2(), ContactsActivity.class.getSimpleName()) == 0) {
                startActivity(new Intent(getActivity(), ContactsActivity.class));
                // Set true when contacts opens and set false again in onResume.
                IWorkApplication.isOnline = true;
            } else {
                showGroupVersionToast();
            }

        } else if (v == createGroupItem) {
            menuPopup.dismiss();
            GroupFeatureChecker.init();
            if (GroupFeatureChecker.check(
                    ((IWorkApplication) getActivity().getApplication())
                            .getUser2(), CreateGroupActivity.class
                            .getSimpleName()) == 0) {
                startActivity(new Intent(getActivity(),
                        CreateGroupActivity.class));
            } else {
                showGroupVersionToast();
            }

        } else if (v == groupListItem) {
            menuPopup.dismiss();
            GroupFeatureChecker.init();
            if (GroupFeatureChecker.check(
                    ((IWorkApplication) getActivity().getApplication())
                            .getUser2(), GroupListActivity.class.getSimpleName()) == 0) {
                startActivity(new Intent(getActivity(), GroupListActivity.class));
            } else {
                showGroupVersionToast();
            }
        } else if (v == serviceItem) {
            menuPopup.dismiss();
            Toast.makeText(getActivity(), "目前此功能暂未对外提供相应服务，敬请期待！",
                    Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the layout's root layout parameters are ignored and the
        // view is not attached here.
        View v = inflater.inflate(R.layout.fragment_message, null);
        init(v);

        // The first load starts as the view is created, and another follows in onResume.
        loadMessages();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroy. The RefreshManager listener follows the
        // same pairing. Their senders broadcast globally, so the receiver is registered globally.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_message_delect");// 对话删除时刷新
        filter.addAction("com.raldara.moa.bmcc.portal.action.taskNumChange"); // 任务数量
        getActivity().registerReceiver(receiver, filter);
        RefreshManager.getInstance().addListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        RefreshManager.getInstance().removeListener(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment brought back with show does not get onResume, so the list is reloaded here
        // when it becomes visible.
        if (!hidden) {
            loadMessages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that opening contacts sets, before starting a reload.
        IWorkApplication.isOnline = false;
        loadMessages();
    }

    /**
     * Both refresh callbacks only start a reload; neither waits for it.
     */
    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Override
    public void refresh() {
        loadMessages();
    }
}
