package com.raldara.iwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.PersonalInfoActivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.contact.ContactsFragment2;
import com.raldara.iwork.contact.MessageFragment;
import com.raldara.iwork.contact.SettingsFragment;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.standin.Xmpp;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.view.TitleLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	private final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
	private final Map<String, Object> favourites = new HashMap<String, Object>();

	/** A new install (no app state left from an earlier test) against the stand-in as seeded. */
	@Before
	public void keep() {
		IWorkApplication.isOnline = false;
		Store.list("users").forEach(u -> users.add(new HashMap<String, Object>(u)));
		Store.map("favourites").forEach((k, v) -> favourites.put(k, new ArrayList<Object>((List<?>) v)));
	}

	@After
	public void restore() {
		for (int i = 0; i < users.size(); i++) {
			Store.list("users").get(i).clear();
			Store.list("users").get(i).putAll(users.get(i));
		}
		Store.map("favourites").clear();
		Store.map("favourites").putAll(favourites);
		Store.map("rosters").clear();
	}

	static Map<String, Object> user(String mobile) {
		return Store.find("users", "mobile", mobile);
	}

	/** Opens a portal tab from the bottom menu and returns the view of its fragment. */
	static View tab(PortalPageActivity portal, int menu, Class<?> type) {
		portal.findViewById(menu).performClick();
		ShadowLooper.idleMainLooper();
		for (Fragment f : portal.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/** Signs in as a user of the full edition (the contacts are gated by it). */
	static PortalPageActivity signInFullEdition() throws Exception {
		user("13800000001").put("userType", "1");
		return Screens.signIn("13800000001");
	}

	/** Opens the contacts from the messages tab's "+" menu. */
	static ContactsActivity contacts(PortalPageActivity portal) throws Exception {
		((TitleLayout) tab(portal, R.id.menu_second, MessageFragment.class).findViewById(R.id.titleLayout)).getRightMenu().performClick();
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		windows.get(windows.size() - 1).findViewById(R.id.menu_layout_1).performClick();
		return Screens.open(portal, ContactsActivity.class);
	}

	/** The view with this id once the screen holds it (fragments are added asynchronously). */
	static ListView list(Activity screen, int id) throws InterruptedException {
		assertTrue(Screens.await(() -> screen.findViewById(id) != null, 10000));
		return (ListView) screen.findViewById(id);
	}

	static boolean shows(View list, String... texts) throws InterruptedException {
		return Screens.await(() -> Screens.texts(list).equals(Arrays.asList(texts)), 10000);
	}

	@Test
	public void orgTreeOpensSubOrgLevelsAndChatsWithAUser() throws Exception {
		ContactsActivity contacts = contacts(signInFullEdition());
		contacts.findViewById(R.id.contact_layout).performClick();
		ListView orgs = list(contacts, R.id.orgListView), users = list(contacts, R.id.userListView);
		assertTrue(shows(users, "张伟"));
		assertTrue(shows(orgs, "总经理办公室", "研发中心", "市场部"));
		orgs.performItemClick(null, 1, 1);
		assertTrue(shows(users, "陈静", "移动开发部", "测试部"));
		users.performItemClick(null, 1, 1);
		ListView level = list(contacts, R.id.contactListView);
		assertTrue(shows(level, "李娜"));
		level.performItemClick(null, 0, 0);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("李娜", chat.getStringExtra("ShowName"));
		assertTrue(chat.getStringExtra("TaJid").startsWith("lina_10001@"));
		assertTrue(contacts.isFinishing());
	}

	/** Makes two users each other's roster contacts (subscription both) at the stand-in. */
	static void friends(String a, String b) {
		for (String[] p : new String[][] { { a, b }, { b, a } }) {
			Map<String, Object> i = new ConcurrentHashMap<String, Object>(Map.of("jid", p[1] + "@" + Xmpp.DOMAIN, "name", p[1],
					"subscription", "both", "groups", new ArrayList<String>()));
			((Map<String, Object>) Store.map("rosters").computeIfAbsent(p[0], k -> new ConcurrentHashMap<String, Object>())).put(p[1] + "@" + Xmpp.DOMAIN, i);
		}
	}

	/** A user signed in to the XMPP stand-in from another device, present as available. */
	static XMPPTCPConnection online(String userCode) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(Xmpp.DOMAIN, StandInServer.XMPP_PORT);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection c = new XMPPTCPConnection(config);
		c.connect();
		c.login(userCode, "123456", "other");
		return c;
	}

	@Test
	public void favouritesSortByPresenceOpenChatAndDelete() throws Exception {
		friends("zhangwei_10001", "lina_10001");
		friends("zhangwei_10001", "chenjing_10001");
		XMPPTCPConnection chenjing = online("chenjing_10001");
		try {
			ContactsActivity contacts = contacts(signInFullEdition());
			ListView favs = list(contacts, R.id.favList);
			assertTrue(shows(favs, "李娜", "陈静"));
			// Every 5 seconds the presence is refreshed: chenjing, who is online, comes first.
			assertTrue(Screens.await(() -> {
				ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
				return Screens.texts(favs).equals(Arrays.asList("陈静", "李娜"));
			}, 20000));
			favs.performItemClick(null, 1, 1);
			Intent chat = shadowOf(contacts).getNextStartedActivity();
			assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
			assertTrue(chat.getStringExtra("TaJid").startsWith("lina_10001@"));
			favs.getOnItemLongClickListener().onItemLongClick(favs, null, 0, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(shows(favs, "李娜"));
			assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList("lina_10001"), Store.map("favourites").get("zhangwei_10001"));
		} finally {
			chenjing.disconnect();
		}
	}

	@Test
	public void ownProfileEditsSignatureAndUploadsAvatar() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		tab(portal, R.id.menu_fourth, SettingsFragment.class).findViewById(R.id.item_personInfo).performClick();
		PersonalInfoActivity profile = Screens.open(portal, PersonalInfoActivity.class);
		TextView sign = (TextView) profile.findViewById(R.id.tvSignName);
		assertTrue(Screens.texts(profile.findViewById(android.R.id.content)).containsAll(Arrays.asList("张伟", "总经理", "专注每一天")));
		sign.performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("新的签名");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> "新的签名".equals(sign.getText().toString()), 10000));
		assertEquals("新的签名", user("13800000001").get("signName"));

		profile.findViewById(R.id.ivHead).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Bitmap head = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		head.eraseColor(Color.GREEN);
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", head));
		assertTrue(Screens.await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertArrayEquals(Files.readAllBytes(Paths.get(IWorkApplication.getIconDir(), "myhead.jpg")),
				Store.file("/ioffice/upload/images/10001/zhangwei_10001.jpg"));
	}

	/** Opens the directory tab and syncs the address book: refresh, then confirm the download. */
	static View syncDirectory(PortalPageActivity portal) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View directory = tab(portal, R.id.menu_third, ContactsFragment2.class);
		((TitleLayout) directory.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		return directory;
	}

	@Test
	public void directorySyncsTheAddressBookAndBrowsesIt() throws Exception {
		new File(AppStorage.contactDir + "10001/addressBook.db").delete();
		PortalPageActivity portal = Screens.signIn("13800000001");
		tab(portal, R.id.menu_third, ContactsFragment2.class);
		assertEquals("数据库文件不存在或不完整，请同步后使用", ShadowToast.getTextOfLatestToast());
		View directory = syncDirectory(portal);
		ListView orgs = (ListView) directory.findViewById(R.id.orgListView), users = (ListView) directory.findViewById(R.id.userListView);
		assertTrue(shows(orgs, "总经理办公室", "研发中心", "市场部"));
		assertTrue(shows(users, "张伟"));
		((TitleLayout) directory.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		assertTrue(Screens.await(() -> "通讯录已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
		orgs.performItemClick(null, 1, 1);
		assertTrue(shows(users, "陈静", "移动开发部", "测试部"));
		users.performItemClick(null, 1, 1);
		ListView level = list(portal, R.id.contactListView);
		assertTrue(shows(level, "李娜"));
		level.performItemClick(null, 0, 0);
		assertEquals("13800000002", ((IWork_USER) Screens.open(portal, PersonalInfoActivity.class).getIntent().getSerializableExtra("contact")).getMobile());
	}

	@Test
	public void colleagueProfileAddsAFavouriteShownInTheFavourites() throws Exception {
		PortalPageActivity portal = signInFullEdition();
		View directory = syncDirectory(portal);
		ListView orgs = (ListView) directory.findViewById(R.id.orgListView), users = (ListView) directory.findViewById(R.id.userListView);
		assertTrue(shows(orgs, "总经理办公室", "研发中心", "市场部"));
		orgs.performItemClick(null, 2, 2);
		assertTrue(shows(users, "刘洋"));
		users.performItemClick(null, 0, 0);
		PersonalInfoActivity profile = Screens.open(portal, PersonalInfoActivity.class);
		assertTrue(Screens.texts(profile.findViewById(android.R.id.content)).containsAll(Arrays.asList("刘洋", "13800000005", "liuyang@example.com")));
		((TitleLayout) profile.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		assertTrue(Screens.await(() -> "添加常用联系人成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		profile.findViewById(R.id.btnMessage).performClick();
		assertTrue(shadowOf(profile).getNextStartedActivity().getStringExtra("TaJid").startsWith("liuyang_10001@"));
		profile.findViewById(R.id.btnCall).performClick();
		assertEquals("tel:13800000005", shadowOf(profile).getNextStartedActivity().getDataString());
		profile.findViewById(R.id.btnSMS).performClick();
		assertEquals("smsto:13800000005", shadowOf(profile).getNextStartedActivity().getDataString());
		assertTrue(shows(list(contacts(portal), R.id.favList), "李娜", "陈静", "刘洋"));
	}
}
