/*
 * Drives the contacts, directory, favourites, profile and roster screens through user actions
 * against the test servers, checking both the rows on screen and the server's Store. Before each
 * test, the users and orgs lists and the favourites map are copied. After it, they are written
 * back in place and rosters are emptied, so one test's edits (a user's edition, an added org, a
 * removed favourite) do not reach the next. Helpers open portal tabs, reach ContactsActivity
 * through the messages tab's menu, and wait for lists that fragments add asynchronously. For the
 * picker chains, they build each level from the intent the previous level started, parcelled the
 * way Android would hand it over. The assertions depend on the seeded data: three top-level orgs,
 * one top-level user, and two favourites for the signed-in user.
 */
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
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.ContactsActivity;
import com.raldara.iwork.activity.FriendsListActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.PersonalInfo;
import com.raldara.iwork.activity.PersonalInfoActivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.activity.contact.Contact2LevelListActivity;
import com.raldara.iwork.activity.contact.Contact3LevelListActivity;
import com.raldara.iwork.activity.contact.ContactListActivity;
import com.raldara.iwork.activity.contact.ContactListRightMenuActivity;
import com.raldara.iwork.activity.contact.NewContactListActivity;
import com.raldara.iwork.activity.contact.PersonalShowInfo;
import com.raldara.iwork.activity.contact.Select2LevelListActivity;
import com.raldara.iwork.activity.contact.Select3LevelListActivity;
import com.raldara.iwork.activity.contact.SelectActivity;
import com.raldara.iwork.contact.ContactsFragment2;
import com.raldara.iwork.contact.MessageFragment;
import com.raldara.iwork.contact.SettingsFragment;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.standin.Xmpp;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.SelectionManager;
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

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

	/**
	 * Copies of every users and orgs row, taken in keep() and written back in restore().
	 */
	private final Map<String, List<Map<String, Object>>> seed = new HashMap<String, List<Map<String, Object>>>();
	/**
	 * Copy of the favourites map. Each value is copied into a new list, so removals made on the
	 * Store's lists do not reach it.
	 */
	private final Map<String, Object> favourites = new HashMap<String, Object>();

	/** A new install (no app state left from an earlier test) against the stand-in as seeded. */
	@Before
	public void keep() {
		// The static online flag is reset by hand, since activities being rebuilt does not reset
		// it.
		IWorkApplication.isOnline = false;
		for (String name : new String[] { "users", "orgs" }) {
			seed.put(name, new ArrayList<Map<String, Object>>());
			// Each row map is copied, because tests change rows in place by calling put on a found
			// user or org.
			Store.list(name).forEach(m -> seed.get(name).add(new HashMap<String, Object>(m)));
		}
		Store.map("favourites").forEach((k, v) -> favourites.put(k, new ArrayList<Object>((List<?>) v)));
	}

	@After
	public void restore() {
		// Restores in place, keeping the same list and row objects. Rows a test added are trimmed
		// from the end, then each remaining row is cleared and refilled from its copy. For
		// example, after deeperTree the orgs list is one row longer; it is trimmed, and the moved
		// org gets its old parentOrgId back.
		seed.forEach((name, copy) -> {
			List<Map<String, Object>> list = Store.list(name);
			while (list.size() > copy.size()) {
				list.remove(list.size() - 1);
			}
			for (int i = 0; i < copy.size(); i++) {
				list.get(i).clear();
				list.get(i).putAll(copy.get(i));
			}
		});
		Store.map("favourites").clear();
		Store.map("favourites").putAll(favourites);
		// Rosters are not copied, only emptied, so the entries friends() adds do not carry over.
		Store.map("rosters").clear();
	}

	static Map<String, Object> user(String mobile) {
		// Returns the row map itself; changes made to it through put last until restore().
		return Store.find("users", "mobile", mobile);
	}

	/** Opens a portal tab from the bottom menu and returns the view of its fragment. */
	static View tab(PortalPageActivity portal, int menu, Class<?> type) {
		portal.findViewById(menu).performClick();
		// The fragment change from the click runs on the main looper, which is drained before the
		// fragments are searched.
		ShadowLooper.idleMainLooper();
		for (Fragment f : portal.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		// Fails the test rather than returning null when the tab's fragment is not attached.
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/** Signs in as a user of the full edition (the contacts are gated by it). */
	static PortalPageActivity signInFullEdition() throws Exception {
		// userType 1 marks this user as full edition; the change is undone by restore().
		user("13800000001").put("userType", "1");
		return Screens.signIn("13800000001");
	}

	/** Opens the contacts from the messages tab's "+" menu. */
	static ContactsActivity contacts(PortalPageActivity portal) throws Exception {
		((TitleLayout) tab(portal, R.id.menu_second, MessageFragment.class).findViewById(R.id.titleLayout)).getRightMenu().performClick();
		// The "+" menu opens in its own window, so the newest window view is taken and its first
		// item clicked.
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
		// Passes only on an exact, ordered match of all texts in the view; extra or reordered rows
		// keep it waiting until the timeout.
		return Screens.await(() -> Screens.texts(list).equals(Arrays.asList(texts)), 10000);
	}

	@Test
	public void orgTreeOpensSubOrgLevelsAndChatsWithAUser() throws Exception {
		ContactsActivity contacts = contacts(signInFullEdition());
		contacts.findViewById(R.id.contact_layout).performClick();
		ListView orgs = list(contacts, R.id.orgListView), users = list(contacts, R.id.userListView);
		assertTrue(shows(users, "张伟"));
		assertTrue(shows(orgs, "总经理办公室", "研发中心", "市场部"));
		// Item clicks pass a null view. Position 1 is the second top-level org, whose users and
		// then sub-orgs replace the user list.
		orgs.performItemClick(null, 1, 1);
		assertTrue(shows(users, "陈静", "移动开发部", "测试部"));
		// Position 1 in the user list is the first sub-org, after the single user, and clicking it
		// opens that level.
		users.performItemClick(null, 1, 1);
		ListView level = list(contacts, R.id.contactListView);
		assertTrue(shows(level, "李娜"));
		level.performItemClick(null, 0, 0);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("李娜", chat.getStringExtra("ShowName"));
		assertTrue(chat.getStringExtra("TaJid").startsWith("lina_10001@"));
		// Choosing a user starts the chat and finishes the contacts screen.
		assertTrue(contacts.isFinishing());
	}

	/** Makes two users each other's roster contacts (subscription both) at the stand-in. */
	static void friends(String a, String b) {
		for (String[] p : new String[][] { { a, b }, { b, a } }) {
			// Each side gets a roster item for the other, with subscription both and no groups.
			// The item is stored in a concurrent map under the owner's user code, keyed by the
			// other's full JID.
			Map<String, Object> i = new ConcurrentHashMap<String, Object>(Map.of("jid", p[1] + "@" + Xmpp.DOMAIN, "name", p[1],
					"subscription", "both", "groups", new ArrayList<String>()));
			((Map<String, Object>) Store.map("rosters").computeIfAbsent(p[0], k -> new ConcurrentHashMap<String, Object>())).put(p[1] + "@" + Xmpp.DOMAIN, i);
		}
	}

	/** A user signed in to the XMPP stand-in from another device, present as available. */
	static XMPPTCPConnection online(String userCode) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(Xmpp.DOMAIN, StandInServer.XMPP_PORT);
		// Security is disabled for this connection, so the login runs over a plain socket.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection c = new XMPPTCPConnection(config);
		// Its roster (Smack's default subscription mode) accepts the requests it is sent.
		c.getRoster();
		c.connect();
		c.login(userCode, "123456", "other");
		return c;
	}

	@Test
	public void favouritesSortByPresenceOpenChatAndDelete() throws Exception {
		friends("zhangwei_10001", "lina_10001");
		friends("zhangwei_10001", "chenjing_10001");
		// Only one favourite is online, so presence alone decides the new order.
		XMPPTCPConnection chenjing = online("chenjing_10001");
		try {
			ContactsActivity contacts = contacts(signInFullEdition());
			ListView favs = list(contacts, R.id.favList);
			assertTrue(shows(favs, "李娜", "陈静"));
			// Every 5 seconds the presence is refreshed: chenjing, who is online, comes first.
			assertTrue(Screens.await(() -> {
				// Screens.pass(5000) is called on every poll so the five-second refresh gets its
				// turn to run.
				Screens.pass(5000);
				return Screens.texts(favs).equals(Arrays.asList("陈静", "李娜"));
			}, 20000));
			// After the reorder, position 1 is the offline favourite.
			favs.performItemClick(null, 1, 1);
			Intent chat = shadowOf(contacts).getNextStartedActivity();
			assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
			assertTrue(chat.getStringExtra("TaJid").startsWith("lina_10001@"));
			// A long press on position 0 asks to delete the first favourite; confirming removes it
			// from both the list and the server's favourites.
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
		// The new signature is saved on the server, not only shown on screen.
		assertEquals("新的签名", user("13800000001").get("signName"));

		profile.findViewById(R.id.ivHead).performClick();
		// Tapping the avatar asks for content with ACTION_GET_CONTENT. The result is fed back by
		// hand, with a bitmap under the data extra.
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Bitmap head = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		head.eraseColor(Color.GREEN);
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", head));
		assertTrue(Screens.await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The uploaded file must match, byte for byte, the local myhead.jpg the app wrote.
		assertArrayEquals(Files.readAllBytes(Paths.get(IWorkApplication.getIconDir(), "myhead.jpg")),
				Store.file("/ioffice/upload/images/10001/zhangwei_10001.jpg"));
	}

	/** Opens the directory tab and syncs the address book: refresh, then confirm the download. */
	static View syncDirectory(PortalPageActivity portal) throws Exception {
		// External storage is marked mounted before the sync starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View directory = tab(portal, R.id.menu_third, ContactsFragment2.class);
		((TitleLayout) directory.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		// Refresh first asks for confirmation in a dialog, which may appear only after a
		// background check, hence the wait.
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		return directory;
	}

	@Test
	public void directorySyncsTheAddressBookAndBrowsesIt() throws Exception {
		// Deleting the local address book forces the missing-database toast when the tab is first
		// opened.
		new File(AppStorage.contactDir + "10001/addressBook.db").delete();
		PortalPageActivity portal = Screens.signIn("13800000001");
		tab(portal, R.id.menu_third, ContactsFragment2.class);
		assertEquals("数据库文件不存在或不完整，请同步后使用", ShadowToast.getTextOfLatestToast());
		View directory = syncDirectory(portal);
		ListView orgs = (ListView) directory.findViewById(R.id.orgListView), users = (ListView) directory.findViewById(R.id.userListView);
		assertTrue(shows(orgs, "总经理办公室", "研发中心", "市场部"));
		assertTrue(shows(users, "张伟"));
		((TitleLayout) directory.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		// A second refresh, with the file already synced, reports that the address book is up to
		// date.
		assertTrue(Screens.await(() -> "通讯录已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
		orgs.performItemClick(null, 1, 1);
		assertTrue(shows(users, "陈静", "移动开发部", "测试部"));
		users.performItemClick(null, 1, 1);
		ListView level = list(portal, R.id.contactListView);
		assertTrue(shows(level, "李娜"));
		level.performItemClick(null, 0, 0);
		// From the directory tab, choosing a user opens the profile screen, which gets the user as
		// a serializable contact extra.
		assertEquals("13800000002", ((IWork_USER) Screens.open(portal, PersonalInfoActivity.class).getIntent().getSerializableExtra("contact")).getMobile());
	}

	@Test
	public void colleagueProfileAddsAFavouriteShownInTheFavourites() throws Exception {
		PortalPageActivity portal = signInFullEdition();
		View directory = syncDirectory(portal);
		ListView orgs = (ListView) directory.findViewById(R.id.orgListView), users = (ListView) directory.findViewById(R.id.userListView);
		assertTrue(shows(orgs, "总经理办公室", "研发中心", "市场部"));
		// Position 2 is the third top-level org, which has a single user.
		orgs.performItemClick(null, 2, 2);
		assertTrue(shows(users, "刘洋"));
		users.performItemClick(null, 0, 0);
		PersonalInfoActivity profile = Screens.open(portal, PersonalInfoActivity.class);
		assertTrue(Screens.texts(profile.findViewById(android.R.id.content)).containsAll(Arrays.asList("刘洋", "13800000005", "liuyang@example.com")));
		((TitleLayout) profile.findViewById(R.id.titleLayout)).getRightMenu().performClick();
		assertTrue(Screens.await(() -> "添加常用联系人成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		profile.findViewById(R.id.btnMessage).performClick();
		// The message, call and SMS buttons start intents carrying the chat JID, a tel: URI and an
		// smsto: URI.
		assertTrue(shadowOf(profile).getNextStartedActivity().getStringExtra("TaJid").startsWith("liuyang_10001@"));
		profile.findViewById(R.id.btnCall).performClick();
		assertEquals("tel:13800000005", shadowOf(profile).getNextStartedActivity().getDataString());
		profile.findViewById(R.id.btnSMS).performClick();
		assertEquals("smsto:13800000005", shadowOf(profile).getNextStartedActivity().getDataString());
		// The new favourite is appended after the two seeded ones.
		assertTrue(shows(list(contacts(portal), R.id.favList), "李娜", "陈静", "刘洋"));
	}

	@Test
	public void deletingAFavouriteTheServerNoLongerHasShowsTheServerText() throws Exception {
		ContactsActivity contacts = contacts(signInFullEdition());
		ListView favs = list(contacts, R.id.favList);
		assertTrue(shows(favs, "李娜", "陈静"));
		((List<?>) Store.map("favourites").get("zhangwei_10001")).remove("lina_10001");
		favs.getOnItemLongClickListener().onItemLongClick(favs, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The server's reply text is shown and the list stays unchanged.
		assertTrue(Screens.await(() -> "该用户不是常用联系人".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(Arrays.asList("李娜", "陈静"), Screens.texts(favs));
	}

	/** The picker as a note share (AddNoteActivity) and as a multi-select (CreateGroupActivity, meetings) open it. */
	@Test
	public void pickerReturnsTheTappedUserForANoteAndTheTickedOnesForAGroup() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		ContactsActivity note = Robolectric.buildActivity(ContactsActivity.class,
				new Intent(portal, ContactsActivity.class).putExtra("isNoteSend", true)).setup().get();
		ListView favs = list(note, R.id.favList);
		assertTrue(shows(favs, "李娜", "陈静"));
		favs.performItemClick(null, 1, 1);
		// The picker returns RESULT_OK with the chosen user under the user extra.
		assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
		assertEquals("陈静", ((IWork_USER) shadowOf(note).getResultIntent().getSerializableExtra("user")).getUserName());

		// The flag is turned on before the group picker is built and turned off at the end,
		// because the singleton outlives the test.
		SelectionManager.getInstance().setSelectAll(true);
		ContactsActivity group = Robolectric.buildActivity(ContactsActivity.class, new Intent(portal, ContactsActivity.class)).setup().get();
		ListView rows = list(group, R.id.favList);
		assertTrue(shows(rows, "李娜", "陈静"));
		// Only the first row is ticked, so the returned list holds exactly one user.
		rows.getChildAt(0).findViewById(R.id.cbSelect).performClick();
		group.findViewById(R.id.top_add_bt).performClick();
		List<IWork_USER> chosen = (List<IWork_USER>) shadowOf(group).getResultIntent().getSerializableExtra("userList");
		assertEquals(1, chosen.size());
		assertEquals("李娜", chosen.get(0).getUserName());
		SelectionManager.getInstance().setSelectAll(false);
	}

	@Test
	public void olderDirectoryBrowsesDepartmentsAndTogglesAFavourite() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		ContactListRightMenuActivity directory = Robolectric.buildActivity(ContactListRightMenuActivity.class,
				new Intent(portal, ContactListRightMenuActivity.class)).setup().get();
		ListView depts = list(directory, R.id.group_list_list), people = list(directory, R.id.contactlist_user_list);
		assertTrue(shows(people, "张伟"));
		assertTrue(shows(depts, "总经理办公室", "研发中心", "市场部"));
		directory.findViewById(R.id.right_menu_iv).performClick();
		depts.performItemClick(depts.getChildAt(1), 1, 1);
		assertTrue(shows(people, "陈静", "移动开发部", "测试部"));
		people.performItemClick(null, 1, 1);
		Contact2LevelListActivity level = Screens.open(directory, Contact2LevelListActivity.class);
		ListView members = list(level, R.id.contact_2level_user_list);
		assertTrue(shows(members, "李娜"));
		members.performItemClick(null, 0, 0);
		PersonalShowInfo info = Screens.open(level, PersonalShowInfo.class);
		assertTrue(Screens.texts(info.findViewById(android.R.id.content)).containsAll(Arrays.asList("李娜", "代码改变生活", "移动开发部", "lina@example.com")));
		View favourite = info.findViewById(R.id.top_add_bt);
		// The favourite button becomes visible only once the favourite state has loaded.
		assertTrue(Screens.await(() -> favourite.getVisibility() == View.VISIBLE, 10000));
		// The user is already a favourite, so the first click removes them and the second adds
		// them back at the end of the list.
		favourite.performClick();
		assertTrue(Screens.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(Arrays.asList("chenjing_10001"), Store.map("favourites").get("zhangwei_10001"));
		favourite.performClick();
		assertTrue(Screens.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(Arrays.asList("chenjing_10001", "lina_10001"), Store.map("favourites").get("zhangwei_10001"));
		info.findViewById(R.id.bt_send_message).performClick();
		assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("TaJid").startsWith("lina_10001@"));
	}

	/** An intent as Android hands it to another activity: its extras parcelled (a copy, not the sender's objects). */
	static Intent parcelled(Intent intent) {
		// The intent is written to the parcel and the parcel is rewound before reading, so the new
		// intent holds fresh extras objects.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(parcel);
	}

	static <T extends Activity> T startedBy(Activity from, Class<T> type) {
		// The started intent is peeked rather than popped, so the same intent can still be fetched
		// for receiveResult.
		return Robolectric.buildActivity(type, parcelled(shadowOf(from).peekNextStartedActivityForResult().intent)).setup().get();
	}

	static ListView tap(Activity level, String... shown) throws Exception {
		ListView list = list(level, R.id.contact_2level_user_list);
		assertTrue(shows(list, shown));
		// Clicks the last shown row; with two rows shown, that is position 1, the sub-org that
		// follows the users.
		list.performItemClick(null, shown.length - 1, 0);
		return list;
	}

	@Test
	public void pickerKeepsAUserChosenBelowTheThirdLevel() throws Exception {
		deeperTree();
		PortalPageActivity portal = Screens.signIn("13800000001");
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, new Intent(portal, SelectActivity.class)).setup().get();
		ListView depts = list(select, R.id.group_list_list), people = list(select, R.id.contactlist_user_list);
		assertTrue(shows(depts, "总经理办公室", "研发中心", "市场部"));
		depts.performItemClick(depts.getChildAt(1), 1, 1);
		assertTrue(shows(people, "陈静", "移动开发部"));
		people.performItemClick(null, 1, 1);
		Select2LevelListActivity level2 = startedBy(select, Select2LevelListActivity.class);
		tap(level2, "李娜", "移动一组");
		Select3LevelListActivity level3 = startedBy(level2, Select3LevelListActivity.class);
		tap(level3, "测试部");
		// Kept so that level 4's result can be delivered back to level 3 with the intent that
		// started level 4.
		Intent toLevel4 = shadowOf(level3).peekNextStartedActivityForResult().intent;
		Select3LevelListActivity level4 = startedBy(level3, Select3LevelListActivity.class);
		tap(level4, "王强");
		// Going back from level 4 sets its result with the ticked user. That result is handed to
		// level 3 by hand, parcelled, because each level was built separately.
		level4.findViewById(R.id.backIV).performClick();
		shadowOf(level3).receiveResult(toLevel4, shadowOf(level4).getResultCode(), parcelled(shadowOf(level4).getResultIntent()));
		level3.findViewById(R.id.top_add_bt).performClick();
		// Confirming at level 3 finishes the chain back to the root picker, which returns only the
		// user chosen at level 4.
		assertTrue(Screens.await(select::isFinishing, 10000));
		List<Map<String, Object>> chosen = (List<Map<String, Object>>) shadowOf(select).getResultIntent().getSerializableExtra("selected");
		assertEquals(1, chosen.size());
		assertEquals("wangqiang_10001", chosen.get(0).get("userCode"));
	}

	/** Adds a level under 移动开发部 and moves 测试部 below it: 研发中心 > 移动开发部 > 移动一组 > 测试部. */
	static void deeperTree() {
		// The new org 1211 sits under org 121, and org 122 is moved under 1211, one level deeper.
		Store.list("orgs").add(new HashMap<String, Object>(Map.of("enterpriseId", "1", "orgId", "1211", "orgName", "移动一组", "parentOrgId", "121", "orgOrder", "1")));
		Store.find("orgs", "orgId", "122").put("parentOrgId", "1211");
	}

	@Test
	public void slidingAndFlyInListsOpenDepartmentsDownToTheThirdLevel() throws Exception {
		deeperTree();
		PortalPageActivity portal = Screens.signIn("13800000001");
		NewContactListActivity flyIn = Robolectric.buildActivity(NewContactListActivity.class, new Intent(portal, NewContactListActivity.class)).setup().get();
		assertTrue(shows(list(flyIn, R.id.contactlist_user_list), "张伟"));
		assertTrue(shows(list(flyIn, R.id.group_list_list), "总经理办公室", "研发中心", "市场部"));
		ContactListActivity sliding = Robolectric.buildActivity(ContactListActivity.class, new Intent(portal, ContactListActivity.class)).setup().get();
		ListView depts = list(sliding, R.id.group_list_list), people = list(sliding, R.id.contactlist_user_list);
		assertTrue(shows(depts, "总经理办公室", "研发中心", "市场部"));
		// Opens the sliding department panel before a department is picked.
		sliding.findViewById(R.id.contact_group_open_iv).performClick();
		depts.performItemClick(depts.getChildAt(1), 1, 1);
		assertTrue(shows(people, "陈静", "移动开发部"));
		people.performItemClick(null, 1, 1);
		Contact2LevelListActivity level2 = Screens.open(sliding, Contact2LevelListActivity.class);
		tap(level2, "李娜", "移动一组");
		Contact3LevelListActivity level3 = Screens.open(level2, Contact3LevelListActivity.class);
		tap(level3, "测试部");
		// Level 3 opens another Contact3LevelListActivity for the deeper level.
		tap(Screens.open(level3, Contact3LevelListActivity.class), "王强");
	}

	@Test
	public void olderProfileEditorSavesNicknameSignatureAndAvatar() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		PersonalInfo editor = Robolectric.buildActivity(PersonalInfo.class, new Intent(portal, PersonalInfo.class)).setup().get();
		assertTrue(Screens.await(() -> Screens.texts(editor.findViewById(android.R.id.content)).containsAll(Arrays.asList("张伟", "总经理办公室", "专注每一天")), 10000));
		// top_add_bt is clicked twice: before the fields are edited and again after, to save them.
		editor.findViewById(R.id.top_add_bt).performClick();
		((EditText) editor.findViewById(R.id.etNick)).setText("小张");
		((EditText) editor.findViewById(R.id.etSingal)).setText("新的一天");
		editor.findViewById(R.id.ivHead).performClick();
		Bitmap head = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		head.eraseColor(Color.BLUE);
		// The bitmap is returned directly to the editor's pending avatar request.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", head));
		editor.findViewById(R.id.top_add_bt).performClick();
		assertTrue(Screens.await(() -> "修改信息成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("小张", user("13800000001").get("userInfoName"));
		assertEquals("新的一天", user("13800000001").get("signName"));
		assertArrayEquals(Files.readAllBytes(Paths.get(IWorkApplication.getIconDir(), "myhead.jpg")),
				Store.file("/ioffice/upload/images/10001/zhangwei_10001.jpg"));
	}

	@Test
	public void rosterAddsAFriendWhoAppearsWithPresence() throws Exception {
		XMPPTCPConnection lina = online("lina_10001");
		try {
			PortalPageActivity portal = Screens.signIn("13800000001");
			FriendsListActivity roster = Robolectric.buildActivity(FriendsListActivity.class, new Intent(portal, FriendsListActivity.class)).setup().get();
			ExpandableListView friends = (ExpandableListView) roster.findViewById(R.id.group_listview);
			// Before any friend is added, only the two groups show.
			assertTrue(shows(friends, "我的好友", "群聊"));
			((EditText) roster.findViewById(R.id.user_name_et)).setText("lina_10001");
			roster.findViewById(R.id.add_button).performClick();
			// The add reports success in a toast straight away.
			assertEquals("成功", ShadowToast.getTextOfLatestToast());
			// 刷新 about every second until lina, who accepts the request, shows as online.
			int[] polls = { 0 };
			assertTrue(Screens.await(() -> {
				// Refresh is clicked on polls 0, 20, 40 and so on. The group is expanded on every
				// poll so its children are laid out for the text check.
				if (polls[0]++ % 20 == 0) {
					roster.findViewById(R.id.title_right_button).performClick();
				}
				friends.expandGroup(0);
				return Screens.texts(friends).equals(Arrays.asList("我的好友", "群聊", "lina_10001  (在线)"));
			}, 15000));
			// With group 0 expanded, child view 1 is the friend row, clicked at flat position 1
			// with id 0.
			friends.performItemClick(friends.getChildAt(1), 1, 0);
			Intent chat = shadowOf(roster).getNextStartedActivity();
			assertEquals("lina_10001", chat.getStringExtra("ShowName"));
			assertEquals("lina_10001@" + Xmpp.DOMAIN, chat.getStringExtra("TaJid"));
		} finally {
			lina.disconnect();
		}
	}
}
