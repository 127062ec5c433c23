/*
 * Shows the chat message list with pull-to-refresh, and a drop-down menu of actions under the top
 * add button. Message loading runs on a new MessageLoadThread and is restarted in several places:
 * on create, on resume, on pull-to-refresh and whenever a message arrives. The static
 * finishRefresh stops the refresh indicator and stamps the current time on it. Deletion runs on
 * worker threads, and deleteMessage puts up a loading dialog whose reference clearLoadingDialog
 * later drops. A broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.contact.ContactListRightMenuActivity;
import com.raldara.iwork.adapter.MessageListAdapter;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.OfficeInfo;
import com.raldara.iwork.swipelistview.SwipeCallback;
import com.raldara.iwork.swipelistview.SwipeListView;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ResponseParser2;
import com.raldara.iwork.util.SettingsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseChatActivity implements
		View.OnClickListener, SwipeCallback {
	SwipeListView swipeListView;
	List<IMessage> messages = new ArrayList<IMessage>();
	MessageListAdapter messageAdapter;
	/**
	 * Formatted time of the last finished refresh, shown under the pull header; it stays empty
	 * until finishRefresh first runs.
	 */
	String refreshTime = "";

	private TextView titleTv;
	private ImageView topAddButton;
	private ImageView backButton;
	private Button cancelButton;
	/**
	 * exitDeleteMode resets this to false and clears selectedMessages in the same step.
	 */
	private boolean editMode = false;
	ArrayList<String> selectedMessages = new ArrayList<String>();

	private PopupWindow menuPopup;
	private LinearLayout menuLayout;
	private View menuItemOne;
	private View menuItemTwo;
	private View menuItemThree;
	private View menuItemFour;

	/**
	 * Created only by deleteMessage; clearLoadingDialog nulls it without dismissing it.
	 */
	Dialog loadingDialog;

	/**
	 * Creates and shows a fresh loading dialog before starting the single-message worker thread,
	 * so the dialog is already up while that thread runs.
	 */
	static void deleteMessage(MessageListActivity activity, IMessage message) {
		activity.loadingDialog = AppUtils.createLoadingDialog(activity);
		activity.loadingDialog.show();
		new MessageSingleReadThread(activity, message).start();
	}

	/**
	 * Unlike deleteMessage, this starts the batch worker for the given list without showing any
	 * loading dialog.
	 */
	static void deleteMessages(MessageListActivity activity, ArrayList list) {
		new MessageMarkReadThread(activity, list).start();
	}

	/**
	 * Only forgets the reference; it does not dismiss the dialog.
	 */
	static void clearLoadingDialog(MessageListActivity activity) {
		activity.loadingDialog = null;
	}

	/**
	 * Each call starts its own thread, so overlapping triggers such as resume, refresh and
	 * incoming messages each start a separate load.
	 */
	final void loadMessages() {
		MessageLoadThread loadThread = new MessageLoadThread(this);
		loadThread.start();
	}

	/**
	 * Restores the normal title bar: back and add icons visible, cancel hidden, title reset. It
	 * also broadcasts the action string as written, so any receiver of that action can react.
	 */
	final void exitDeleteMode() {
		editMode = false;
		selectedMessages.clear();
		sendBroadcast(new Intent("action_hine_message_delect_view"));
		backButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.INVISIBLE);
		topAddButton.setVisibility(View.VISIBLE);
		titleTv.setText("I办公平台");
	}

	// Stops the pull-to-refresh and shows the time of this refresh
	static void finishRefresh(MessageListActivity activity) {
		// A new formatter is built on each call. It gives year, month and day with Chinese unit
		// characters, then time to the second, padded with spaces. The time is taken when the
		// refresh ends.
		activity.refreshTime = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ")
				.format(new Date(System.currentTimeMillis()));
		activity.swipeListView.stopRefresh();
		activity.swipeListView.setRefreshTime(activity.refreshTime);
	}

	Handler handler = new MessageListHandler(this);
	/**
	 * Registered for two actions in onCreate; the field is private and set only here, so the null
	 * check in onDestroy always passes.
	 */
	private MessageListReceiver receiver2 = new MessageListReceiver(this);

	/**
	 * Reads the cached notice JSON from settings under oajson. If nothing was saved yet, it builds
	 * a fixed six-entry sample array, saves it and uses it. Only the count of parsed offices
	 * reaches the adapter, through addOfficeHelper, and then the list is redrawn.
	 */
	public final void loadLocalNotices() {
		String json = SettingsUtil.getSetting(this, "oajson",
				null);
		// Only a missing setting triggers the sample data; a saved empty string goes straight to
		// the parser.
		if (json == null) {
			// 加载默认
			JSONArray jArr = new JSONArray();
			JSONObject jObj = new JSONObject();
			try {
				jObj = new JSONObject();
				jObj.put("title", "亚洲移动通信博览会的通知");
				jObj.put("time", "2014-5-13");
				jObj.put(
						"content",
						"由GSM协会主办的“2014年亚洲移动通信博览会” （Mobile Asia Expo 2014，以下简称本届博览会）将于2014年6月11日至13日在中国上海举行，作为本届博览会中国内地官方合作伙伴，中国国际广告公司将负责中国内地企业参展、参观组织服务工作等各项事宜。");
				jObj.put("creater", "张三");
				jObj.put("dept", "信息系统部");
				jArr.put(jObj);
				jObj = new JSONObject();
				jObj.put("title", "深圳残保金累计征收近50亿");
				jObj.put("time", "2014-5-15");
				jObj.put(
						"content",
						"近代以来，工程科技更直接地把科学发现同产业发展联系在一起，成为经济社会发展的主要驱动力。每一次产业革命都同技术革命密不可分。");
				jObj.put("creater", "赵四");
				jObj.put("dept", "技术扩展部");
				jArr.put(jObj);
				jObj = new JSONObject();
				jObj.put("title", "新版OS X和Swift");
				jObj.put("time", "2014-5-16");
				jObj.put(
						"content",
						"苹果在全球开发者大会上面发布了两个操作系统iOS 和OS X的最新版本预览。两个新一代的系统更多的是进行过去功能的修补而非革新。");
				jObj.put("creater", "孙五");
				jObj.put("dept", "信息系统部");
				jArr.put(jObj);
				jObj = new JSONObject();
				jObj.put("title", "中国确认美棱镜项目对华窃密");
				jObj.put("time", "2014-5-18");
				jObj.put(
						"content",
						"国务院新闻办互联网新闻研究中心发布了一份名为《美国全球监听行动纪录》的报告，这份报告称：2013年6月，英国、美国和中国香港媒体相继根据美国国家安全局前雇员爱德华·斯诺登提供的文件，报道了美国国家安全局代号为“棱镜”的秘密项目，内容触目惊心。");
				jObj.put("creater", "周六");
				jObj.put("dept", "业务拓展部");
				jArr.put(jObj);
				jObj = new JSONObject();
				jObj.put("title", "政策落实不力严肃问责");
				jObj.put("time", "2014-5-21");
				jObj.put(
						"content",
						"会议决定，对国务院已出台政策措施落实情况开展全面督察。重点针对落实进展缓慢的，查找原因、提出对策，打通抓落实的“最先一公里”和“最后一公里”，力破“中梗阻”，消除影响政策落地的体制机制障碍。目前已建立了权力清单制度，不允许为官乱为，也要明确和强化责任，克服“只要不出事、宁愿不做事”的为官不为和“不求过得硬、只求过得去”的敷衍了事。");
				jObj.put("creater", "吴七");
				jObj.put("dept", "信息系统部");
				jArr.put(jObj);
				jObj = new JSONObject();
				jObj.put("title", "政策落实督察将引入第三方评估");
				jObj.put("time", "2014-5-30");
				jObj.put(
						"content",
						"会议认为，要减少和规范涉企收费，看住向企业乱伸的手。会议确定：一是正税清费。取消政府提供普遍公共服务或体现一般性管理职能的收费项目。把暂免小微企业管理类、登记类、证照类行政事业性收费改为长期措施。");
				jObj.put("creater", "郑八");
				jObj.put("dept", "信息系统部");
				jArr.put(jObj);
				// Saved before use, so later calls find the setting and skip this branch.
				SettingsUtil.putSetting(this, "oajson",
						jArr.toString());
				json = jArr.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ArrayList<OfficeInfo> offices = ResponseParser2.parseOffices(json);
		// A null parse result skips the count update, but the adapter is still notified.
		if (offices != null) {
			messageAdapter.addOfficeHelper(offices.size());
		}
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onMessage(IMessage msg) {
		loadMessages();
	}

	@Override
	public final void onRefresh() {
		loadMessages();
	}

	@Override
	public final void onMessageReceived(IMessage msg) {
		// The list reload is started before the base class handles the message.
		loadMessages();
		super.onMessageReceived(msg);
	}

	@Override
	public void onClick(View target) {
		if (target == topAddButton) {
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				// Toggles the popup; the offsets put it 100 pixels left of and 10 below the add
				// icon.
				menuPopup.showAsDropDown(topAddButton, -100, 10);
			}
		} else if (target.getId() == R.id.backIV) {
			startActivity(new Intent(this, PersonalInfo.class));
		} else if (target == cancelButton) {
			exitDeleteMode();
		} else if (target == menuItemOne) {
			menuPopup.dismiss();
			Intent intent = new Intent(this,ContactListRightMenuActivity.class);
			startActivity(intent);
		} else if (target == menuItemTwo) {
			menuPopup.dismiss();
			startActivity(new Intent(this, CreateGroupActivity.class));
		} else if (target == menuItemThree || target == menuItemFour) {
			menuPopup.dismiss();
			Toast.makeText(this, "目前此功能暂未对外提供相应服务，敬请期待！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_layout);

		menuLayout = (LinearLayout) View
				.inflate(this, R.layout.menu_layout, null);
		// The popup wraps its content; the background drawable is set before it is shown.
		menuPopup = new PopupWindow(menuLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		menuPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_bg));
		menuPopup.setOutsideTouchable(false);
		// 设置动画效果
		menuPopup.setAnimationStyle(R.style.popupwindow_animation);
		// 点击其他地方消失
		menuPopup.setTouchable(true);
		menuPopup.setFocusable(true);

		menuItemOne = menuLayout.findViewById(R.id.menu_layout_1);
		menuItemTwo = menuLayout.findViewById(R.id.menu_layout_2);
		menuItemThree = menuLayout.findViewById(R.id.menu_layout_3);
		menuItemFour = menuLayout.findViewById(R.id.menu_layout_4);
		menuItemOne.setOnClickListener(this);
		menuItemTwo.setOnClickListener(this);
		menuItemThree.setOnClickListener(this);
		menuItemFour.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.backIV);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.icon_myinfo);
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("I办公平台");

		// The title's right button is the cancel control for delete mode; its visibility at start
		// comes from the layout.
		cancelButton = (Button) findViewById(R.id.title_right_button);
		cancelButton.setText("撤销");
		cancelButton.setOnClickListener(this);

		topAddButton = (ImageView) findViewById(R.id.top_add_bt);
		topAddButton.setVisibility(View.VISIBLE);
		topAddButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

		swipeListView = (SwipeListView) findViewById(R.id.message_listview);
		// Swipe gestures go to MessageSwipeListener, while refresh callbacks come back to
		// onRefresh here.
		swipeListView.setSwipeListViewListener(new MessageSwipeListener(this));
		// 设置XListView 允许下拉刷新
		swipeListView.setPullRefreshEnable(true);
		swipeListView.setXListViewListener(this);
		swipeListView.setRefreshTime("");
		// onResume follows onCreate in the lifecycle and calls loadMessages again, so the first
		// display starts two loads.
		loadMessages();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_message_delect");
		// Listens for both the delete action and the task-count change action.
		filter.addAction("com.raldara.moa.bmcc.portal.action.taskNumChange");
		registerReceiver(receiver2, filter);
	}

	@Override
	protected void onDestroy() {
		if (receiver2 != null) {
			unregisterReceiver(receiver2);
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Here the notices are reloaded only when returning from a stopped state, not on first
		// creation.
		loadLocalNotices();
	}

	@Override
	protected void onResume() {
		Log.d("test", "onResume");
		// The reload starts before the base class resumes.
		loadMessages();
		super.onResume();
	}
}
