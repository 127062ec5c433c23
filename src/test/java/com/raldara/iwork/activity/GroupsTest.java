/*
 * Robolectric tests of group chats in the formal edition: creating, listing, renaming, adding and
 * removing members, group messages, deleting and leaving. The helpers form a chain: formal signs
 * in, menu opens a screen from the message tab's "+" popup, pick answers the contact picker,
 * listed and open go from the group list to a chat intent, and info opens the group's info from
 * that chat. Assertions read Store's groups and offline maps directly, and signOut releases the
 * session and resets userType after each test.
 */
package com.raldara.iwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.raldara.iwork.R;
import com.raldara.iwork.Screens;
import com.raldara.iwork.contact.MessageFragment;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.standin.StandInServer;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	/** Signs out as the app does (the XMPP session is static) and leaves the seed users in the trial edition. */
	@After
	public void signOut() {
		// The XMPP session is static, so it must be released before the next test signs in as
		// another user.
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		Store.list("users").forEach(u -> u.put("userType", "0"));
	}

	@Test
	public void adminCreatesGroupChangesItChatsAndDeletesIt() throws Exception {
		CreateGroupActivity create = menu(formal("13800000001"), R.id.menu_layout_2, CreateGroupActivity.class);
		create.groupNameEdit.setText("周报小组");
		// The add cell sits at index 1 while only the creator is a member.
		pick(create, 1, "lina_10001", "wangqiang_10001");
		create.findViewById(R.id.top_add_bt).performClick();
		assertTrue(Screens.await(() -> shadowOf(create).peekNextStartedActivity() != null, 10000));
		Map<String, Object> g = group("周报小组");
		// The creator is a member alongside the two users who were picked.
		assertEquals(Set.of("zhangwei_10001", "lina_10001", "wangqiang_10001"), new HashSet<Object>(members(g)));
		GroupListActivity list = listed(create, "周报小组", true);

		// The chat JID is built from the group's groupName, not its displayName, plus the
		// broadcast domain of StandInServer.HOST.
		String jid = g.get("groupName") + "@broadcast." + StandInServer.HOST;
		Intent chat = open(list, "周报小组");
		assertEquals("groupchat", chat.getStringExtra("MsgType"));
		assertEquals(jid, chat.getStringExtra("GroupName"));
		assertEquals(jid, chat.getStringExtra("TaJid"));
		GroupInfoActivity info = info(chat);
		assertTrue(Screens.await(() -> Screens.texts(info.memberGrid).containsAll(List.of("张伟", "李娜", "王强")), 10000));

		info.findViewById(R.id.item_fixtop).performClick();
		// Pinning is saved as a boolean setting keyed by "fixtop_" plus the JID.
		assertTrue(SettingsUtil.getBooleanSetting(info, "fixtop_" + jid, false));
		info.editImage.performClick();
		info.groupNameEdit.setText("周报群");
		info.editImage.performClick();
		// The rename is submitted between the two taps of editImage; the test waits for
		// displayName to change in Store.
		assertTrue(Screens.await(() -> "周报群".equals(g.get("displayName")), 10000));
		// The add cell comes right after the members, at index members.size().
		pick(info, info.members.size(), "chenjing_10001");
		assertTrue(Screens.await(() -> members(g).contains("chenjing_10001") && info.members.size() == 4, 10000));
		// Taps the cell after the add cell, then the member at index c; the test expects that
		// member gone, leaving 3.
		info.memberGrid.performItemClick(null, info.members.size() + 1, 0);
		int c = 0;
		// Linear search; it throws IndexOutOfBoundsException if wangqiang_10001 is not listed.
		while (!"wangqiang_10001".equals(info.members.get(c).getUserCode())) {
			c++;
		}
		info.memberGrid.performItemClick(null, c, 0);
		assertTrue(Screens.await(() -> !members(g).contains("wangqiang_10001") && info.members.size() == 3, 10000));

		IMessage m = new IMessage();
		m.setContentType("text");
		m.setTextContent("周五交周报");
		m.setMsgType("groupchat");
		m.setGroupName(jid);
		m.setTaJid(jid);
		m.setMyJid(chat.getStringExtra("MyJid"));
		m.setMyJid_zh("张伟");
		m.setTaJid_zh("周报群");
		// The message is sent on the signed-in session. The test expects it to be held offline for
		// the current members and not for the member who was removed.
		XmppManager.getInstance(info).sendMessage(m);
		assertTrue(Screens.await(() -> got("lina_10001", jid) && got("chenjing_10001", jid), 10000));
		assertFalse(got("wangqiang_10001", jid));
		// Clears the held messages so that later got checks start empty.
		Store.map("offline").keySet().removeAll(List.of("lina_10001", "chenjing_10001"));

		info.deleteButton.performClick();
		assertTrue(Screens.await(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(Store.map("groups").containsValue(g));
		listed(info, "周报群", false);
		// Opening the info again from the old chat intent must fail with a request-failure toast,
		// because the group is gone.
		info(chat);
		assertTrue(Screens.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void memberCannotDeleteGroupButLeavesIt() throws Exception {
		PortalPageActivity portal = formal("13800000002");
		CreateGroupActivity create = menu(portal, R.id.menu_layout_2, CreateGroupActivity.class);
		assertEquals("默认群组", create.groupNameEdit.getText().toString());
		create.groupNameEdit.setText("");
		create.findViewById(R.id.top_add_bt).performClick();
		assertEquals("组名不能为空！", ShadowToast.getTextOfLatestToast());
		// An empty name is rejected locally: only a toast, and no activity is started.
		assertNull(shadowOf(create).peekNextStartedActivity());

		GroupListActivity list = menu(portal, R.id.menu_layout_3, GroupListActivity.class);
		assertTrue(Screens.await(() -> Screens.texts(list.groupListView).contains("研发讨论组"), 10000));
		GroupInfoActivity info = info(open(list, "研发讨论组"));
		assertTrue(Screens.await(() -> info.exitButton.isShown() && !info.deleteButton.isShown(), 10000));
		// The member's delete button is hidden, but tapping it anyway must be refused by the
		// server.
		info.deleteButton.performClick();
		assertTrue(Screens.await(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		Map<String, Object> g = group("研发讨论组");
		info.exitButton.performClick();
		assertTrue(Screens.await(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// After leaving, the remaining members must stay in this order.
		assertEquals(List.of("zhangwei_10001", "wangqiang_10001"), members(g));
		listed(info, "研发讨论组", false);
	}

	/** A user of the formal edition signs in. */
	static PortalPageActivity formal(String mobile) throws Exception {
		// Sets userType "1" in Store before signing in; signOut resets every user to "0".
		Store.find("users", "mobile", mobile).put("userType", "1");
		return Screens.signIn(mobile);
	}

	/** Picks an entry of the message tab's "+" menu. */
	static <T extends Activity> T menu(PortalPageActivity portal, int item, Class<T> screen) {
		portal.findViewById(R.id.menu_second).performClick();
		// Lets the tab switch run, so MessageFragment is attached before the fragments are
		// searched.
		ShadowLooper.idleMainLooper();
		for (Fragment f : portal.getSupportFragmentManager().getFragments()) {
			if (f instanceof MessageFragment) {
				((TitleLayout) f.getView().findViewById(R.id.titleLayout)).getRightMenu().performClick();
			}
		}
		// The entry is found in the latest popup window the application shadow saw, which is the
		// one the "+" tap opened.
		shadowOf(portal.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return Screens.open(portal, screen);
	}

	/** Taps the member grid's add cell; the contact picker returns its selection with these users added. */
	static void pick(Activity screen, int addCell, String... codes) {
		((GridView) screen.findViewById(R.id.memberGrid)).performItemClick(null, addCell, 0);
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(ContactsActivity.class.getName(), picker.getComponent().getClassName());
		for (String code : codes) {
			IWork_USER u = new IWork_USER();
			u.setUserCode(code);
			u.setUserName((String) Store.user(code).get("userName"));
			SelectionManager.getInstance().addUser(u);
		}
		// SelectionManager is a singleton and is not cleared here, so users added in earlier calls
		// stay in the selection that is returned.
		ArrayList<IWork_USER> picked = new ArrayList<IWork_USER>(SelectionManager.getInstance().getSelectedUsers());
		// Delivers the selection to the screen's onActivityResult, as the picker would.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("userList", picked));
	}

	/** The group list that from opened, once loaded, showing the group or not. */
	static GroupListActivity listed(Activity from, String name, boolean shown) throws Exception {
		GroupListActivity list = Screens.open(from, GroupListActivity.class);
		// A non-null refreshTask is taken to mean that the list has loaded.
		assertTrue(Screens.await(() -> list.refreshTask != null, 10000));
		assertEquals(shown, Screens.texts(list.groupListView).contains(name));
		return list;
	}

	/** Taps the group's row: the group chat it starts. */
	static Intent open(GroupListActivity list, String name) {
		int row = 0;
		// Searches by displayName and throws IndexOutOfBoundsException if no group has that name.
		while (!name.equals(list.groups.get(row).displayName)) {
			row++;
		}
		list.groupListView.performItemClick(null, row, 0);
		// peek leaves the chat intent queued, so a later Screens.open on the list can still take
		// it.
		Intent chat = shadowOf(list).peekNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		return chat;
	}

	/** The group chat's settings button opens the group's info. */
	static GroupInfoActivity info(Intent chat) {
		ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		room.findViewById(R.id.top_add_bt).performClick();
		return Screens.open(room, GroupInfoActivity.class);
	}

	static Map<String, Object> group(String displayName) {
		for (Object g : Store.map("groups").values()) {
			if (displayName.equals(((Map<?, ?>) g).get("displayName"))) {
				// Returns Store's own map for the group, so later reads of members and displayName
				// see the server's changes.
				return (Map<String, Object>) g;
			}
		}
		throw new AssertionError(displayName);
	}

	static List<Object> members(Map<String, Object> g) {
		return (List<Object>) g.get("members");
	}

	/** Whether the stand-in holds the group message for the (signed-out) user. */
	static boolean got(String code, String jid) {
		// String.valueOf turns a missing entry into "null", which contains neither the text nor
		// the JID, so the result is false.
		String held = String.valueOf(Store.map("offline").get(code));
		return held.contains("周五交周报") && held.contains(jid);
	}
}
