/*
 * Drives whole chat scenarios against the test servers. One user sends every media kind and the
 * other fetches and opens each; a failed upload is resent from its menu; pushed notices and
 * reports reach their screens; and those screens leave chat messages alone. Helpers sign users in,
 * find rows by message type and build touch events.
 */
package com.raldara.iwork;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.activity.NoticeMessageActivity;
import com.raldara.iwork.activity.NoticeMessageHistory;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.activity.PreviewPictureActivity;
import com.raldara.iwork.activity.SearchFilesActivity;
import com.raldara.iwork.activity.WebViewActivity;
import com.raldara.iwork.activity.YuqingMessageActivity;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.note.AddNoteActivity;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.standin.Xmpp;
import com.raldara.iwork.util.SettingsUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Chat media, system notices and opinion reports. A tall screen keeps every row of a chat laid out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class ChatMediaTest {
	/**
	 * A second XMPP account the test talks with; it is disconnected after each test.
	 */
	XMPPTCPConnection peer;

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	/** The app starts on a device whose SD card (a lower-case path, as /sdcard is) is mounted. */
	@Before
	public void sdcard() throws Exception {
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sdcard"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// onCreate runs again after the card is mounted.
		RuntimeEnvironment.getApplication().onCreate();
	}

	@After
	public void release() throws Exception {
		// Releasing the shared XmppManager lets the next test start from a fresh sign-in.
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		if (peer != null) {
			peer.disconnect();
		}
	}

	/** 张伟 sends 李娜 a photo, a file, a voice message and a burn-after-reading one; then her app fetches and opens each. */
	@Test
	public void j06_photoFileVoiceAndBurnAfterReading() throws Exception {
		// The peer lina_10001 sends one text and disconnects, giving the user signed in next a
		// chat row to open.
		peer = ChatTest.peer("lina_10001");
		ChatTest.say(peer, "李娜", "zhangwei_10001", "在吗");
		peer.disconnect();
		PortalPageActivity portal = signIn("13800000001");
		assertTrue(ChatTest.settled("zhangwei_10001"));
		ChatActivity chat = ChatTest.openRow(portal, ChatTest.messages(portal, "在吗"), 0, ChatActivity.class);

		chat.findViewById(R.id.chat_more_iv).performClick();
		chat.findViewById(R.id.chat_camera_tv).performClick();
		// The camera result carries a 64×48 bitmap as data; its width is checked again on the
		// receiving side.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		NotesTest.ok();
		Files.write(new File(Environment.getExternalStorageDirectory(), "plan.txt").toPath(), "计划".getBytes(UTF_8));
		chat.findViewById(R.id.chat_file_tv).performClick();
		// Peeked, not taken, so the started intent stays queued; it is later reused to return the
		// file screen's result to the chat.
		Intent pick = shadowOf(chat).peekNextStartedActivity();
		SearchFilesActivity files = Screens.open(chat, SearchFilesActivity.class);
		MeetingsTest.click(files.getWindow().getDecorView(), "plan.txt");
		shadowOf(chat).receiveResult(pick, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
		NotesTest.ok();

		chat.findViewById(R.id.chat_voice_iv).performClick();
		View record = chat.findViewById(R.id.chat_record_bt);
		// Pressing the record button starts a recording into the path held in its filePath field.
		press(record, MotionEvent.ACTION_DOWN);
		// Robolectric's recorder writes nothing: the test speaks into the file it was given
		Files.write(Paths.get((String) ReflectionHelpers.getField(record, "filePath")), "#!AMR\n".getBytes(UTF_8));
		// Holding for two seconds makes the voice message show as 2" on the receiving side.
		Thread.sleep(2000);
		press(record, MotionEvent.ACTION_UP);
		chat.findViewById(R.id.chat_voice_iv).performClick();
		((EditText) chat.findViewById(R.id.chat_input_et)).setText("密码是1234");
		// The immd button sends the typed text as a burn-after-reading message once its dialog's
		// Send is pressed.
		chat.findViewById(R.id.chat_immd_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_Send).performClick();
		@SuppressWarnings("unchecked")
		List<String> kept = (List<String>) Store.map("offline").computeIfAbsent("lina_10001", k -> new CopyOnWriteArrayList<String>());
		assertTrue(ChatTest.await(() -> kept.size() == 4, 20000));

		// this device stands in for her phone too: his copies go first (a message's id is its row's key)
		new MessageDao(chat).deleteChatMessages(Xmpp.bare("lina_10001"), "zhangwei_10001");
		// Signing in with the second number receives, as lina_10001, the messages held for that
		// account.
		portal = signIn("13800000002");
		assertTrue(ChatTest.settled("lina_10001"));
		ChatActivity got = ChatTest.openRow(portal, ChatTest.messages(portal, "张伟"), 0, ChatActivity.class);
		ListView rows = (ListView) got.findViewById(R.id.formclient_listview);
		// Waits up to 20 s for the file name, the labels and the voice length to show, and for
		// every received media file to be on the card.
		assertTrue(ChatTest.await(() -> Screens.texts(rows).containsAll(Arrays.asList("plan.txt", "成功", "2\"")) && fetched(rows), 20000));

		row(rows, "image").performClick();
		PreviewPictureActivity preview = Screens.open(got, PreviewPictureActivity.class);
		ImageView photo = (ImageView) preview.findViewById(R.id.iv_photo);
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// Spreading two fingers must leave the preview scaled above 1.5× on the X axis (matrix
		// value 0).
		pinch(photo);
		float[] m = new float[9];
		photo.getImageMatrix().getValues(m);
		assertTrue(m[0] > 1.5f);
		// Saving copies the photo into the download folder under its own file name.
		preview.findViewById(R.id.save_layout).performClick();
		String path = item(rows, "image").getFilePath();
		assertTrue(new File(IWorkApplication.getDownloadDir(), new File(path).getName()).exists());

		row(rows, "file").performClick();
		// The file opens through an ACTION_VIEW intent whose data is the downloaded copy holding
		// the sent content.
		Intent open = shadowOf(got).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("计划", new String(Files.readAllBytes(Paths.get(open.getData().getPath())), UTF_8));

		// Every media source reports a 2000 ms length, so playback has a duration to run for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		View voice = row(rows, "voice");
		AnimationDrawable wave = (AnimationDrawable) ((ImageView) voice.findViewById(R.id.ivVoiceAnim)).getDrawable();
		// A first tap starts the wave animation and a second one stops it.
		voice.performClick();
		assertTrue(ChatTest.await(wave::isRunning, 5000));
		voice.performClick();
		assertTrue(ChatTest.await(() -> !wave.isRunning(), 5000));

		View burn = row(rows, "immdmsg");
		burn.performClick();
		assertTrue(ChatTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog once = ShadowDialog.getLatestDialog();
		assertEquals("密码是1234", ((TextView) once.findViewById(R.id.dialog_immd_msg_text)).getText().toString());
		once.findViewById(R.id.btn_dialog_burn).performClick();
		// After burning, tapping the row opens a different dialog with no message text, so the
		// content could be read only once.
		burn.performClick();
		assertTrue(ChatTest.await(() -> ShadowDialog.getLatestDialog() != once, 5000));
		assertFalse(once.isShowing());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_immd_msg_text));
	}

	/**
	 * MeetingsTest.signIn, waiting as ChatTest.await does: the offline messages that sign-in fetches come as several
	 * broadcasts at once.
	 */
	static PortalPageActivity signIn(String mobile) throws Exception {
		// Turns the isuse setting off, then drops the XmppManager singleton so the next sign-in
		// builds a manager for the new user.
		SettingsUtil.putBooleanSetting(RuntimeEnvironment.getApplication(), "isuse", false);
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		ReflectionHelpers.setStaticField(XmppManager.class, "instance", null);
		LoginActivity login = Screens.typeAndLogin(mobile, "123456");
		// Login is done once it starts its next screen; PortalPageActivity is then opened from
		// that.
		assertTrue(ChatTest.await(() -> shadowOf(login).peekNextStartedActivity() != null, 20000));
		return Screens.open(login, PortalPageActivity.class);
	}

	/** A row's bubble by the kind of message it shows. */
	static View row(ListView rows, String type) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Only laid-out children are scanned, mapped to adapter positions through the first
			// visible one; the tall screen qualifier keeps every row laid out.
			if (type.equals(((IMessage) rows.getItemAtPosition(rows.getFirstVisiblePosition() + i)).getContentType())) {
				return rows.getChildAt(i).findViewById(R.id.chat_qq_layout);
			}
		}
		throw new AssertionError("no " + type + " row");
	}

	static IMessage item(ListView rows, String type) {
		// Searches the adapter's whole data, laid out or not, and returns the first item of that
		// type.
		for (int i = 0; i < rows.getCount(); i++) {
			if (type.equals(((IMessage) rows.getItemAtPosition(i)).getContentType())) {
				return (IMessage) rows.getItemAtPosition(i);
			}
		}
		throw new AssertionError("no " + type);
	}

	/** Whether every received media file is on the card. */
	static boolean fetched(ListView rows) {
		for (String type : new String[] { "image", "file", "voice" }) {
			// False while any of the three media items lacks a path or its file is not yet on
			// disk.
			if (item(rows, type).getFilePath() == null || !new File(item(rows, type).getFilePath()).exists()) {
				return false;
			}
		}
		return true;
	}

	static void press(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// A single-pointer event at (10, 10) whose down time equals its event time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	/** Two fingers moving apart over the view. */
	static void pinch(View v) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[1].id = 1;
		// Each step is {action, pointer count, finger span}; the second finger goes down with
		// pointer index 1 encoded in the action.
		int[][] steps = { { MotionEvent.ACTION_DOWN, 1, 100 }, { MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100 },
				{ MotionEvent.ACTION_MOVE, 2, 150 }, { MotionEvent.ACTION_MOVE, 2, 200 }, { MotionEvent.ACTION_MOVE, 2, 250 } };
		for (int[] s : steps) {
			MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			// The fingers sit symmetrically about (150, 150): a span of 100 puts them at 100 and
			// 200, a span of 250 at 25 and 275, on both axes.
			c[0].x = c[0].y = 150 - s[2] / 2;
			c[1].x = c[1].y = 150 + s[2] / 2;
			// t += 20 moves the event time on by 20 ms for each step.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, s[0], s[1], p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	/** A file sent while the server refuses it (an empty one) is marked failed; 重新发送 from its menu uploads it again. */
	@Test
	public void failedUploadIsResentFromItsMenu() throws Exception {
		peer = ChatTest.peer("chenjing_10001");
		ChatTest.say(peer, "陈静", "wangqiang_10001", "发我周报");
		// On the peer side, collects only messages whose body contains "file" in quotes, which
		// picks out the file message.
		PacketCollector inbox = peer.createPacketCollector(p -> p instanceof Message && String.valueOf(((Message) p).getBody()).contains("\"file\""));
		PortalPageActivity portal = signIn("13800000003");
		assertTrue(ChatTest.settled("wangqiang_10001"));
		ChatActivity chat = ChatTest.openRow(portal, ChatTest.messages(portal, "发我周报"), 0, ChatActivity.class);
		File doc = new File(Environment.getExternalStorageDirectory(), "week.txt");
		// Created empty so the first upload is refused and the row shows 失败.
		doc.createNewFile();
		chat.findViewById(R.id.chat_file_tv).performClick();
		// Request code 2 with a filepath extra hands the chat a picked file directly, without the
		// file screen.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), 2, new Intent().putExtra("filepath", doc.getPath()));
		NotesTest.ok();
		ListView rows = (ListView) chat.findViewById(R.id.formclient_listview);
		assertTrue(ChatTest.await(() -> Screens.texts(rows).contains("失败"), 10000));

		// The content is written before the resend, so the download below matches only if the file
		// is uploaded again.
		Files.write(doc.toPath(), "周报".getBytes(UTF_8));
		row(rows, "file").performLongClick();
		assertTrue(ChatTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		// Item 0 of the long-press menu is the resend entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Message got = (Message) inbox.nextResult(10000);
		// The file message's JSON body carries the download URL; fetching it must return the new
		// content.
		try (InputStream in = new URL(new JSONObject(got.getBody()).getJSONObject("file").getString("url")).openStream()) {
			assertEquals("周报", new String(in.readAllBytes(), UTF_8));
		}
	}

	/** The back end's pushes: ?to=<userCode>&notice=<text> or &opinion=<id>. */
	static void push(String query) throws Exception {
		// Every push goes to chenjing_10001 through the server's push endpoint; only the rest of
		// the query varies.
		new URL("http://" + StandInServer.HOST + "/standin/push?to=chenjing_10001&" + query).openStream().close();
	}

	/**
	 * The server's notices reach 陈静: the notice screen shows them (a new one while it is open too), the history pages
	 * through them, a shared note's notice opens the note, and an opinion report opens its page.
	 */
	@Test
	public void j09_noticesHistoryNoteNoticeAndOpinionReport() throws Exception {
		for (int i = 1; i <= 9; i++) {
			push("notice=" + URLEncoder.encode("第" + i + "号通知", "UTF-8"));
		}
		push("opinion=1");
		// 王强's app shares his note 测试计划 with her (NotesTest drives that screen)
		new URL("http://" + StandInServer.HOST + "/ioffice/note/shareNote.do?noteId=23&userId=3&toUserId=4").openStream().close();
		// Signing in with this number receives what was pushed to chenjing_10001 before.
		PortalPageActivity portal = signIn("13800000004");
		assertTrue(ChatTest.settled("chenjing_10001"));
		ListView list = ChatTest.messages(portal, "消息中心");
		MeetingsTest.click(list, "消息中心");
		NoticeMessageActivity notices = Screens.open(portal, NoticeMessageActivity.class);
		View shown = notices.getWindow().getDecorView();
		assertTrue(Screens.texts(shown).containsAll(Arrays.asList("第9号通知", "王强分享了笔记：测试计划")));
		push("notice=" + URLEncoder.encode("第10号通知", "UTF-8"));
		// A notice pushed while the screen is open must appear on it, as entry 3 in the screen's
		// text list.
		assertTrue(ChatTest.await(() -> Screens.texts(shown).indexOf("第10号通知") == 3, 10000));

		notices.findViewById(R.id.top_add_bt).performClick();
		NoticeMessageHistory history = Screens.open(notices, NoticeMessageHistory.class);
		ListView pages = (ListView) history.findViewById(R.id.yuqingListView);
		// History first shows ten entries; reporting the list as idle then brings in more,
		// including the welcome message.
		assertTrue(ChatTest.await(() -> pages.getCount() == 10, 10000));
		assertEquals("人员消息", Screens.texts(pages).get(0));
		assertEquals("第10号通知", Screens.texts(pages).get(2));
		history.onScrollStateChanged(pages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(ChatTest.await(() -> Screens.texts(pages).contains("欢迎使用移动办公平台。"), 10000));

		MeetingsTest.row(shown, "分享了笔记").performClick();
		AddNoteActivity note = Screens.open(notices, AddNoteActivity.class);
		// The note screen fetches the shared note and shows its title once it has loaded.
		assertTrue(ChatTest.await(() -> "测试计划".equals(((TextView) note.findViewById(R.id.tvTitle)).getText().toString()), 10000));

		MeetingsTest.click(list, "舆情");
		YuqingMessageActivity reports = Screens.open(portal, YuqingMessageActivity.class);
		MeetingsTest.row(reports.getWindow().getDecorView(), "关于移动办公安全的讨论").performClick();
		WebViewActivity page = Screens.open(reports, WebViewActivity.class);
		// The report opens its detail page in the WebView, keyed by the id pushed earlier as
		// opinion=1.
		assertEquals("http://" + StandInServer.HOST + ":80/ioffice/news/opinion/detail.do?infoId=1",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** The notice and report screens take their own kind of message as it comes, and leave a chat message unread. */
	@Test
	public void noticeScreensLeaveChatMessagesUnread() {
		for (Class<? extends Activity> screen : Arrays.asList(NoticeMessageActivity.class, YuqingMessageActivity.class)) {
			// Each screen is built fresh and then receives one chat message and one message of its
			// own kind.
			Activity open = Robolectric.buildActivity(screen).setup().get();
			// Notices use msgType normal and reports use headline; the own message's body is a
			// link whose text splits title and summary at @@.
			IMessage chat = incoming("chat", "你好"), own = incoming(screen == NoticeMessageActivity.class ? "normal" : "headline",
					"<a href='http://x/1'>标题@@摘要</a>");
			for (IMessage m : new IMessage[] { chat, own }) {
				// Sent as ordered broadcasts on action_xmpp_receive_message, with the main looper
				// idled after each one.
				open.sendOrderedBroadcast(new Intent("action_xmpp_receive_message").putExtra("msg", m), null);
				org.robolectric.shadows.ShadowLooper.idleMainLooper();
			}
			// The chat message stays unread, the screen's own message is marked readed, and the
			// list holds only that one message.
			assertEquals("unread", chat.getReadState());
			assertEquals("readed", own.getReadState());
			assertEquals(1, ((ListView) open.findViewById(R.id.formclient_listview)).getCount());
		}
	}

	static IMessage incoming(String type, String text) {
		// An incoming, unread text message from lina_10001@host, with the given msgType.
		IMessage m = new IMessage();
		m.setMsgType(type);
		m.setContentType("text");
		m.setTextContent(text);
		m.setFromFlag("in");
		m.setReadState("unread");
		m.setTaJid("lina_10001@host");
		return m;
	}
}
