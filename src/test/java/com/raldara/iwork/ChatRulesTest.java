/*
 * Checks chat behaviour under Robolectric: notifications for an incoming-message broadcast, the
 * send button's empty-text guard, a failed file shown in an open chat, per-sender unread counts
 * from MessageDao, and the busy label in the contact list. Several tests drive the app by sending
 * the "action_xmpp_receive_message" ordered broadcast with an IMessage under the "msg" extra.
 * chatWithLina opens ChatActivity with the extras the chat screen is started with. Waiting is done
 * either by idling the main looper or by polling with Screens.await.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.GroupBao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.User;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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

	/**
	 * The per-contact boolean setting, keyed by the contact's JID, decides whether a notification
	 * is posted. With false nothing is posted; with true the test expects one under id 1 whose
	 * content text is the message text.
	 */
	@Test
	public void newMessageNotificationHonoursMuteAndVibrationSettings() {
		Application app = RuntimeEnvironment.getApplication();
		IMessage m = new IMessage();
		m.setTaJid("lina_10001@host");
		m.setContentType("text");
		m.setTextContent("嗨");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Muting first shows that the broadcast alone posts nothing for a muted contact.
		SettingsUtil.putBooleanSetting(app, m.getTaJid(), false);
		app.sendOrderedBroadcast(new Intent("action_xmpp_receive_message").putExtra("msg", m), null);
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// notification manager is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(nm).size());

		SettingsUtil.putBooleanSetting(app, m.getTaJid(), true);
		app.sendOrderedBroadcast(new Intent("action_xmpp_receive_message").putExtra("msg", m), null);
		ShadowLooper.idleMainLooper();
		assertEquals("嗨", shadowOf(shadowOf(nm).getNotification(1)).getContentText());
		// 振动默认关闭
		assertNull(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
	}

	/**
	 * Runs a full setup (create, start, resume) with extras for the shown name, her JID, the
	 * signed-in JID and the one-to-one "chat" type.
	 */
	static ChatActivity chatWithLina() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ShowName", "李娜")
				.putExtra("TaJid", "lina_10001@host").putExtra("MyJid", "zhangwei_10001@host").putExtra("MsgType", "chat");
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	@Test
	public void emptyTextIsNotSent() {
		ChatActivity chat = chatWithLina();
		// The input is left untouched, so the click must only show the empty-message toast and add
		// no row to the list.
		chat.findViewById(R.id.chat_send_bt).performClick();
		assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) chat.findViewById(R.id.formclient_listview)).getCount());
	}

	/** A file she sends that can't be fetched still shows in the open chat, marked failed. */
	@Test
	public void receivedFileThatCannotBeFetchedShowsFailed() throws Exception {
		ChatActivity chat = chatWithLina();
		// Builds an incoming "chat" message with empty text, which is then turned into a file
		// message with its own id.
		IMessage file = ChatMediaTest.incoming("chat", "");
		file.setContentType("file");
		file.setMessageId("f1");
		// The fetch from this URL is expected to fail, so the row must end up showing "失败" instead
		// of the file.
		file.setFileUrl("http://" + StandInServer.HOST + ":9/plan.txt");
		chat.sendOrderedBroadcast(new Intent("action_xmpp_receive_message").putExtra("msg", file), null);
		ListView rows = (ListView) chat.findViewById(R.id.formclient_listview);
		// Polls for up to 10 seconds because the failure only shows once the attempted fetch is
		// over.
		assertTrue(Screens.await(() -> Screens.texts(rows).contains("失败"), 10000));
	}

	/** Each notice sender's conversation counts its own unread notices. */
	@Test
	public void noticeConversationsCountTheirOwnUnread() {
		// Three notices are stored for the same account, two from system@host and one from
		// meeting@host, each with its own message id; the sender is set through setMyJid.
		MessageDao dao = new MessageDao(RuntimeEnvironment.getApplication());
		String[] senders = { "system@host", "system@host", "meeting@host" };
		for (int i = 0; i < senders.length; i++) {
			IMessage m = ChatMediaTest.incoming("normal", "通知" + i);
			m.setMessageId("n" + i);
			m.setMyJid(senders[i]);
			dao.addMessage(m, "zhangwei_10001");
		}
		Map<String, Integer> unread = new HashMap<String, Integer>();
		// Keying each conversation by getMyJid gives one count per notice sender, expected to be 2
		// for system@host and 1 for meeting@host.
		for (IMessage c : dao.getConversations("zhangwei_10001")) {
			unread.put(c.getMyJid(), c.getUnReadCount());
		}
		assertEquals(2, (int) unread.get("system@host"));
		assertEquals(1, (int) unread.get("meeting@host"));
	}

	@Test
	public void busyRosterContactShowsBusy() {
		User user = new User();
		user.setShowName("张伟");
		// The assertion below expects state 3 to render as the busy marker after the name.
		user.setState(3);
		ContactGroupAdapter adapter = new ContactGroupAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<GroupBao>(Arrays.asList(new GroupBao("我的好友", new ArrayList<User>(Arrays.asList(user))))),
				"", new ArrayList<String>());
		// getChildView for group 0, child 0, with no view to reuse, builds a fresh row whose only
		// text must be the name, two spaces and "(忙碌)".
		assertEquals(Arrays.asList("张伟  (忙碌)"),
				Screens.texts(adapter.getChildView(0, 0, false, null, new FrameLayout(RuntimeEnvironment.getApplication()))));
	}
}
