/*
 * Runs end-to-end chat journeys against the test servers that Screens.servers() starts once per
 * class. A second user signs in with a plain Smack client and sends messages built the way the app
 * builds them, while the app is signed in through its real screens. Helpers wait for the app's
 * final XMPP session to be available in the server's session table, open the messages tab, open a
 * row and read stored message states from MessageDao. The XmppManager singleton and the peer
 * connection are released before and after every test, so the tests need no particular order.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.ChatSettingActivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.broadcast.BootReceiver;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.standin.Xmpp;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * The running test's peer connection; release() disconnects it so its session does not carry
	 * into the next test.
	 */
	XMPPTCPConnection peer;

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	/** XmppManager is a static singleton: a sign-in of an earlier test would go on with that test's context. */
	@Before
	@After
	public void release() throws Exception {
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		// peer is still null when release runs before a test that has not connected one.
		if (peer != null) {
			peer.disconnect();
		}
	}

	/**
	 * Screens.await, going on when Robolectric finishes an ordered broadcast twice: it sets a receiver's pending
	 * result when a broadcast is sent, so two sent at once from background threads to one receiver (a receipt and
	 * a send result, say) clash, where Android would queue them.
	 */
	static boolean await(BooleanSupplier done, long millis) throws Exception {
		// The deadline is fixed once, so retries after the clash share the original budget instead
		// of each getting the full wait.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			try {
				return Screens.await(done, Math.max(0, end - System.currentTimeMillis()));
			} catch (IllegalStateException e) {
				// Only that exact message is retried, and only before the deadline; any other
				// IllegalStateException, or one after the deadline, propagates and fails the test.
				if (!"Broadcast already finished".equals(e.getMessage()) || System.currentTimeMillis() > end) {
					throw e;
				}
			}
		}
	}

	/** Another user, signed in with a plain Smack client. */
	static XMPPTCPConnection peer(String userCode) throws Exception {
		// Connects with the default configuration to StandInServer.HOST on port 5222 and logs in
		// under resource test.
		XMPPTCPConnection c = new XMPPTCPConnection(new ConnectionConfiguration(StandInServer.HOST, 5222));
		c.connect();
		c.login(userCode, "123456", "test");
		return c;
	}

	/** Sends text from the peer as the app builds it. */
	static void say(XMPPTCPConnection from, String name, String to, String text) throws Exception {
		IMessage m = new IMessage();
		// Sets the display names the app reads from the message: the sender's name, and an empty
		// recipient name.
		m.setMyJid_zh(name);
		m.setTaJid_zh("");
		// The sender is the connection's full JID, and the recipient's user code is passed through
		// Xmpp.bare.
		m.createTextMsg("chat", text, from.getUser(), Xmpp.bare(to), null);
		// getSendMessage yields the packet the app itself would send, so the app receives its own
		// wire format.
		from.sendPacket(m.getSendMessage());
	}

	/** Waits until the app's last XMPP login (the portal logs in again) has sent its presence to the stand-in. */
	static boolean settled(String node) throws Exception {
		// A fixed two-second pause comes first (the condition never holds), so a session that is
		// already available from the first login is not mistaken for the final one.
		await(() -> false, 2000);
		return await(() -> {
			// Each session object is matched by its public node field (ignoring case) and its
			// available flag.
			for (Object s : Xmpp.sessions().values()) {
				try {
					// read by name: the stand-in may run in another sandbox's class loader
					if (node.equalsIgnoreCase((String) s.getClass().getField("node").get(s)) && s.getClass().getField("available").getBoolean(s)) {
						return true;
					}
				} catch (ReflectiveOperationException e) {
					// A missing field means the session type has changed, so this fails loudly
					// instead of reading as false.
					throw new AssertionError(e);
				}
			}
			return false;
		}, 20000);
	}

	/** Opens the messages tab and waits for a row showing text. */
	static ListView messages(PortalPageActivity portal, String text) throws Exception {
		portal.findViewById(R.id.menu_second).performClick();
		// The list view may not exist until the tab's fragment is attached, which is why the wait
		// checks for null first.
		assertTrue(await(() -> portal.findViewById(R.id.listview) != null
				&& Screens.texts(portal.findViewById(R.id.listview)).contains(text), 10000));
		return (ListView) portal.findViewById(R.id.listview);
	}

	static <T extends Activity> T openRow(PortalPageActivity portal, ListView list, int row, Class<T> screen) {
		// The item click passes the row's child view with position and id both set to row;
		// Screens.open then returns the activity this started.
		list.performItemClick(list.getChildAt(row), row, row);
		return Screens.open(portal, screen);
	}

	/**
	 * Returns the state of the first row whose text matches, or null if there is none, so a wait
	 * on it keeps polling until the row is stored.
	 */
	static String state(List<IMessage> rows, String text) {
		for (IMessage m : rows) {
			if (text.equals(m.getTextContent())) {
				return m.getState();
			}
		}
		return null;
	}

	@Test
	public void j05_textToPeerReceiptAndReply() throws Exception {
		peer = peer("lina_10001");
		// Automatic receipts make the peer acknowledge the app's reply, which is what moves the
		// stored row to received.
		DeliveryReceiptManager.getInstanceFor(peer).enableAutoReceipts();
		// Collects only messages that have a body, so receipts and other stanzas cannot satisfy
		// nextResult.
		PacketCollector inbox = peer.createPacketCollector(p -> p instanceof Message && ((Message) p).getBody() != null);
		// Sent before the app signs in, so the messages tab must show it once the login settles.
		say(peer, "李娜", "zhangwei_10001", "你好");

		PortalPageActivity portal = Screens.signIn("13800000001");
		assertTrue(settled("zhangwei_10001"));
		ListView list = messages(portal, "你好");
		// The row shows the sender's name and an unread count of 1.
		assertTrue(Screens.texts(list).containsAll(Arrays.asList("李娜", "1")));
		ChatActivity chat = openRow(portal, list, 0, ChatActivity.class);
		assertTrue(Screens.texts(chat.findViewById(R.id.formclient_listview)).contains("你好"));

		((EditText) chat.findViewById(R.id.chat_input_et)).setText("收到");
		chat.findViewById(R.id.chat_send_bt).performClick();
		Message got = (Message) inbox.nextResult(10000);
		// The body is JSON with the text under text.msg; the chat type and the sender's name
		// travel as Jive properties.
		assertEquals("收到", new JSONObject(got.getBody()).getJSONObject("text").getString("msg"));
		assertEquals("chat", JivePropertiesManager.getProperty(got, "IOFFICE_MSG_TYPE"));
		assertEquals("张伟", JivePropertiesManager.getProperty(got, "myJid_zh"));

		MessageDao dao = new MessageDao(chat);
		String me = SettingsUtil.getUserCode(chat);
		// Waits for the reply's stored state to reach received, which depends on the peer's
		// automatic receipt.
		assertTrue(await(() -> "received".equals(state(dao.getChatMessages(me, Xmpp.bare("lina_10001")), "收到")), 10000));

		say(peer, "李娜", "zhangwei_10001", "再见");
		// A message that arrives while the chat is open is appended to its list.
		assertTrue(await(() -> Screens.texts(chat.findViewById(R.id.formclient_listview)).contains("再见"), 10000));
	}

	static void swipeLeft(View row) {
		// All four events share one down time and y stays at 10. x moves from near the right edge
		// to 10, a leftward drag; for a row 400 wide, x goes 390, 200, 10, 10.
		long t = SystemClock.uptimeMillis();
		int w = row.getWidth();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, w - 10 }, { MotionEvent.ACTION_MOVE, w / 2 },
				{ MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_UP, 10 } }) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 10, 0));
		}
	}

	@Test
	public void j07_unreadCountNotificationAndSwipeDelete() throws Exception {
		peer = peer("chenjing_10001");
		say(peer, "陈静", "wangqiang_10001", "一");
		PortalPageActivity portal = Screens.signIn("13800000003");
		assertTrue(settled("wangqiang_10001"));
		ListView list = messages(portal, "一");
		assertTrue(Screens.texts(list).containsAll(Arrays.asList("陈静", "1")));

		say(peer, "陈静", "wangqiang_10001", "二");
		// The second message raises the row's unread count to 2 and replaces the notification
		// under id 1 with the new text.
		assertTrue(await(() -> Screens.texts(list).contains("2"), 10000));
		NotificationManager nm = (NotificationManager) portal.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("二", shadowOf(shadowOf(nm).getNotification(1)).getContentText());

		SwipeLayout row = (SwipeLayout) list.getChildAt(0).findViewById(R.id.swipe);
		swipeLeft(row);
		// The swipe opens the row to show its actions. imageview_item3 deletes the conversation,
		// removing both the list row and the stored messages.
		assertTrue(row.isOpen());
		row.findViewById(R.id.imageview_item3).performClick();
		assertTrue(await(() -> list.getCount() == 0, 10000));
		assertTrue(new MessageDao(portal).getChatMessages(SettingsUtil.getUserCode(portal), Xmpp.bare("chenjing_10001")).isEmpty());
	}

	@Test
	public void j08_pinAndClearHistory() throws Exception {
		peer = peer("zhangwei_10001");
		say(peer, "张伟", "liuyang_10001", "早");
		PortalPageActivity portal = Screens.signIn("13800000005");
		assertTrue(settled("liuyang_10001"));
		// The first peer disconnects before the second connects, because the field holds one
		// connection and release() disconnects only that one.
		peer.disconnect();
		peer = peer("lina_10001");
		say(peer, "李娜", "liuyang_10001", "晚");
		ListView list = messages(portal, "晚");
		// The newest conversation is listed first, so the later sender is on top.
		assertEquals(Arrays.asList("李娜", "张伟"), names(list));

		ChatActivity chat = openRow(portal, list, 1, ChatActivity.class);
		chat.findViewById(R.id.top_add_bt).performClick();
		ChatSettingActivity setting = Screens.open(chat, ChatSettingActivity.class);
		assertTrue(await(() -> Screens.texts(setting.getWindow().getDecorView()).containsAll(Arrays.asList("张伟", "专注每一天")), 10000));
		// Pinning the older conversation puts it above the newer one once the tab is reopened.
		setting.findViewById(R.id.ivFixTop).performClick();
		portal.findViewById(R.id.menu_first).performClick();
		messages(portal, "早");
		assertTrue(await(() -> Arrays.asList("张伟", "李娜").equals(names(list)), 10000));

		// After pinning, row 1 is the unpinned conversation; clearing its history removes its row
		// and leaves only the pinned one.
		chat = openRow(portal, list, 1, ChatActivity.class);
		chat.findViewById(R.id.top_add_bt).performClick();
		ChatSettingActivity other = Screens.open(chat, ChatSettingActivity.class);
		other.findViewById(R.id.item_clear).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		portal.findViewById(R.id.menu_first).performClick();
		messages(portal, "早");
		assertTrue(await(() -> Arrays.asList("张伟").equals(names(list)), 10000));
	}

	/**
	 * Reads only the rows currently laid out as children, not the adapter's full contents.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
		}
		return names;
	}

	@Test
	public void j10_unreceivedMessageGoesToServerAfter30s() throws Exception {
		peer = peer("liuyang_10001");
		say(peer, "刘洋", "chenjing_10001", "喂");
		// The peer goes offline here, so the app's later reply cannot be delivered to it directly.
		peer.disconnect();
		PortalPageActivity portal = Screens.signIn("13800000004");
		assertTrue(settled("chenjing_10001"));
		ChatActivity chat = openRow(portal, messages(portal, "喂"), 0, ChatActivity.class);
		((EditText) chat.findViewById(R.id.chat_input_et)).setText("在吗");
		chat.findViewById(R.id.chat_send_bt).performClick();

		@SuppressWarnings("unchecked")
		List<String> kept = (List<String>) Store.map("offline").computeIfAbsent("liuyang_10001", k -> new CopyOnWriteArrayList<String>());
		// The undelivered reply is stored once by the server.
		assertTrue(await(() -> kept.size() == 1, 10000));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) chat.getSystemService(Context.ALARM_SERVICE));
		assertTrue(await(() -> deliveryCheck(alarms) != null, 10000));
		// Firing the scheduled delivery check by hand makes the app send the unreceived message
		// again, so the store gains a second copy.
		deliveryCheck(alarms).send();
		assertTrue(await(() -> kept.size() == 2, 10000));
		IMessage row = new MessageDao(chat).getChatMessages(SettingsUtil.getUserCode(chat), Xmpp.bare("liuyang_10001")).get(1);
		// Row 1 is the reply, which follows the received message. The second stored copy carries
		// that row's packet id, so it resends the same message rather than creating a new one.
		assertTrue(kept.get(1).contains("在吗") && kept.get(1).contains("id=\"" + row.getPacketId() + "\""));
		peer = peer("liuyang_10001");
		// When the peer reconnects, the offline store drains.
		assertTrue(await(() -> kept.isEmpty(), 10000));
	}

	static PendingIntent deliveryCheck(ShadowAlarmManager alarms) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			// The delivery check is the alarm whose PendingIntent targets BootReceiver; alarms
			// without an operation are skipped.
			if (a.operation != null && BootReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
				return a.operation;
			}
		}
		return null;
	}
}
