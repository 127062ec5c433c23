/*
 * Chat-styled screen listing headline messages under the title "opinion report". On creation it
 * marks stored headline messages read, loads them from MessageDao into a SystemMessageAdapter, and
 * hides the chat tools and the right button. onMessage marks matching incoming messages read,
 * starts a worker thread and posts code 1 with the message to YuqingMessageHandler.
 * onMessageReceived replaces a listed message that has the same id.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.adapter.SystemMessageAdapter;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class YuqingMessageActivity extends BaseChatActivity implements
		View.OnClickListener

{
	private MessageDao database;
	private ImageView backButton;
	private Button rightButton;
	private ListView listView;

	String taJid = "";
	String groupName;

	SystemMessageAdapter adapter;
	List<IMessage> messages = new ArrayList<IMessage>();
	Handler handler = new YuqingMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		setContentView(R.layout.chat_client);

		database = new MessageDao(this);
		rightButton = (Button) findViewById(R.id.title_right_button);
		rightButton.setVisibility(View.GONE);
		findViewById(R.id.chat_tools_layout).setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.backIV);
		backButton.setOnClickListener(this);

		((TextView) findViewById(R.id.title_tv)).setText("舆情报告");

		listView = (ListView) findViewById(R.id.formclient_listview);
		adapter = new SystemMessageAdapter(this, messages);
		listView.setAdapter(adapter);
		adapter.setListener(new YuqingMessageOpenListener(this));
		// markAsRead runs before the load, so the messages read here already carry their read
		// state.
		database.markAsRead(SettingsUtil.getUserCode(this), IMessage.HEADLINE,
				null);
		messages.addAll(database.getMessagesByType(
				SettingsUtil.getUserCode(this), IMessage.HEADLINE));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				"action_voice_play_broadcase");
		filter.setPriority(1000);
	}

	@Override
	protected final void onMessage(IMessage message) {
		if (message != null) {
			// 新收到的舆情报告设为已读并加到列表；聊天消息留给聊天界面。A null groupName is compared
			// as the text "null".
			if (IMessage.HEADLINE.equals(message.getMsgType())) {
				message.setReadState("readed");
				new YuqingMessageSendThread(this, message).start();

				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = message;
				msg.sendToTarget();
			} else if ("groupchat".toString()
					.equals(message.getMsgType())
					&& message.getGroupName() != null
					&& message.getGroupName().contains(groupName + "")) {
				// A group message matches when its group name contains groupName, so a groupName
				// of "dev" also matches "devops".
				message.setReadState("readed");

				// Group messages start YuqingMessageRetryThread instead of the send thread used
				// for headlines, but then post the same code-1 message.
				new YuqingMessageRetryThread(this, message).start();

				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = message;
				msg.sendToTarget();
			}
		}
	}

	@Override
	public final void onMessageReceived(IMessage message) {
		if (message != null) {
			for (int i = 0; i < messages.size(); i++) {
				// A null id on the incoming message ends the search at once, so it is never
				// matched, and an empty list skips the loop entirely; in both cases the message
				// still goes on to super.
				if (message.getMessageId() == null) {
					break;
				}

				if (message.getMessageId().equals(
						messages.get(i).getMessageId())) {
					messages.set(i, message);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		} else {
			// A null message returns before super.onMessageReceived, so the base class never sees
			// it.
			return;
		}

		super.onMessageReceived(message);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before finish(); the flag 2 passed below is
		// InputMethodManager.HIDE_NOT_ALWAYS.
		if (v == backButton) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindow()
							.getDecorView().getWindowToken(), 2);
			finish();
		} else {
			if (v == rightButton) {
				Intent intent = new Intent(this, GroupInfoActivity.class);
				startActivity(intent);
			}
		}
	}
}
