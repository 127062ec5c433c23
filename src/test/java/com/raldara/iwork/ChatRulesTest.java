/*
 * Checks three chat rules with no server involved. An incoming-message broadcast posts a
 * notification only when the sender's per-contact setting is true, and by default it does not
 * vibrate. Pressing send with an empty input shows a toast and adds no row. A roster contact whose
 * state is 3 is rendered with a busy suffix after the show name.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.adapter.ContactGroupAdapter;
import com.raldara.iwork.module.GroupBao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.User;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the chat jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

	@Test
	public void newMessageNotificationHonoursMuteAndVibrationSettings() {
		Application app = RuntimeEnvironment.getApplication();
		IMessage m = new IMessage();
		m.setTaJid("lina_10001@host");
		m.setContentType("text");
		m.setTextContent("嗨");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The setting is keyed by the sender's JID. With false stored, the broadcast must post
		// nothing, so the notification count stays 0.
		SettingsUtil.putBooleanSetting(app, m.getTaJid(), false);
		app.sendOrderedBroadcast(new Intent("action_xmpp_receive_message").putExtra("msg", m), null);
		// The ordered broadcast is delivered on the main looper, so the looper is drained before
		// asserting; otherwise the receiver would not have run yet.
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(nm).size());

		SettingsUtil.putBooleanSetting(app, m.getTaJid(), true);
		app.sendOrderedBroadcast(new Intent("action_xmpp_receive_message").putExtra("msg", m), null);
		ShadowLooper.idleMainLooper();
		// With the setting true, the receiver posts a notification under id 1 whose content text
		// is the message body.
		assertEquals("嗨", shadowOf(shadowOf(nm).getNotification(1)).getContentText());
		// 振动默认关闭
		assertNull(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
	}

	@Test
	public void emptyTextIsNotSent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ShowName", "李娜")
				.putExtra("TaJid", "lina_10001@host").putExtra("MyJid", "zhangwei_10001@host").putExtra("MsgType", "chat");
		// setup() takes the activity through create, start and resume, so the send button's
		// listener is wired before the click.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		chat.findViewById(R.id.chat_send_bt).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) chat.findViewById(R.id.formclient_listview)).getCount());
	}

	@Test
	public void busyRosterContactShowsBusy() {
		User user = new User();
		user.setShowName("张伟");
		user.setState(3);
		// The adapter gets one group holding one user, so child (0, 0) is that user.
		ContactGroupAdapter adapter = new ContactGroupAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<GroupBao>(Arrays.asList(new GroupBao("我的好友", new ArrayList<User>(Arrays.asList(user))))),
				"", new ArrayList<String>());
		// The row reads the show name, two spaces, then the state label in parentheses, so state 3
		// yields the busy label.
		assertEquals(Arrays.asList("张伟  (忙碌)"),
				Screens.texts(adapter.getChildView(0, 0, false, null, new FrameLayout(RuntimeEnvironment.getApplication()))));
	}
}
