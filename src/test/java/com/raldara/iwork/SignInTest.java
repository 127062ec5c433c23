/*
 * Robolectric tests of sign-in, the portal's tabs, back and logout, account invalidation, the
 * forced upgrade, and the home tab's launcher and banner. Each test signs in through Screens
 * against the servers started once per class, then drives views directly. Seed changes that a test
 * leaves behind (a user's login flag, an added version 9.0, the static versionExpired) are undone
 * in restoreSeed after every test, so the order of the tests does not matter. online reads the
 * XMPP sessions the server holds.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.note.NotePageActivity;
import com.raldara.iwork.service.MyQQService;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.standin.Xmpp;
import com.raldara.iwork.view.DotView;
import com.raldara.iwork.view.PortalGallery;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the portal and its home tab. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	@After
	public void restoreSeed() {
		// Removes the login flag that invalidatedAccountIsSignedOutAtPortalStart sets on this
		// user.
		Store.find("users", "mobile", "13800000002").remove("login");
		Store.list("appVersions").removeIf(v -> "9.0".equals(v.get("appVersion")));
		// versionExpired is static, so it would outlive the test and block the tabs in later
		// tests.
		PortalPageActivity.versionExpired = false;
	}

	@Test
	public void signInOpensPortalOnlineAndNextStartSkipsSignIn() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		assertTrue(Screens.await(() -> online("zhangwei_10001"), 5000));
		assertTrue(Screens.texts(portal.findViewById(R.id.bottomLayout)).containsAll(
				java.util.Arrays.asList("首页", "消息", "通讯录", "设置")));

		// A new login screen finishes at once and asks for the portal, because the earlier sign-in
		// is remembered.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(again.isFinishing());
		Screens.open(again, PortalPageActivity.class);
	}

	@Test
	public void backgroundServiceBringsTheSessionBack() throws Exception {
		Screens.signIn("13800000003");
		// Sign-in starts a background service; resolving its intent through PackageManager
		// confirms that it reaches MyQQService.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyQQService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(start, 0).serviceInfo.name);
		assertTrue(Screens.await(() -> online("wangqiang_10001"), 5000));
		// Releasing drops the session, and the server must see it go within 5 s.
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).release();
		assertTrue(Screens.await(() -> !online("wangqiang_10001"), 5000));

		// Starts the service again with the same intent (flags 0, startId 1); it must restore the
		// session within 10 s.
		Robolectric.buildService(MyQQService.class, start).create().startCommand(0, 1);
		assertTrue(Screens.await(() -> online("wangqiang_10001"), 10000));
	}

	private static boolean online(String userCode) {
		// Matches a session JID whose local part is exactly userCode: "wangqiang_10001@…" matches,
		// and the "@" keeps "wangqiang_1000" from matching it.
		return Xmpp.sessions().keySet().stream().anyMatch(jid -> jid.startsWith(userCode + "@"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		Screens.typeAndLogin("13800000001", "bad");
		// The toast carries the text the server sent back, so the test waits up to 10 s for it.
		assertTrue(Screens.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void tabsSwitchAndLogoutLeavesSignInForNextStart() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		portal.findViewById(R.id.menu_fourth).performClick();
		// The condition is never true, so this just runs the looper for 300 ms while the tab
		// switch settles.
		Screens.await(() -> false, 300);
		assertTrue(portal.findViewById(R.id.btnLogout).isShown());
		portal.findViewById(R.id.menu_first).performClick();
		Screens.await(() -> false, 300);
		assertFalse(portal.findViewById(R.id.btnLogout).isShown());

		portal.findViewById(R.id.menu_fourth).performClick();
		portal.findViewById(R.id.btnLogout).performClick();
		assertTrue(portal.isFinishing());
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// After logout, a new login screen stays open, unlike after a plain sign-in.
		assertFalse(next.isFinishing());
	}

	@Test
	public void backTwiceExitsThePortal() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		portal.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first back press only shows the toast; the portal stays open.
		assertFalse(portal.isFinishing());
		portal.onBackPressed();
		assertTrue(portal.isFinishing());
	}

	@Test
	public void invalidatedAccountIsSignedOutAtPortalStart() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000002");
		// Marks the account as invalid on the server after sign-in; a freshly started portal must
		// notice this, finish, toast and open the login screen.
		Store.find("users", "mobile", "13800000002").put("login", false);
		PortalPageActivity restarted = Robolectric.buildActivity(PortalPageActivity.class).setup().get();
		assertTrue(Screens.await(() -> restarted.isFinishing(), 10000));
		assertEquals("您的帐号已失效！", ShadowToast.getTextOfLatestToast());
		Screens.open(restarted, LoginActivity.class);
	}

	@Test
	public void forcedUpgradeCannotBeDismissedAndBlocksTabs() throws Exception {
		// Copies the first version entry as version 9.0 with isUpdate "1"; restoreSeed removes it
		// by its version string.
		Map<String, Object> version = new HashMap<String, Object>(Store.list("appVersions").get(0));
		version.put("appVersion", "9.0");
		version.put("isUpdate", "1");
		Store.list("appVersions").add(version);
		PortalPageActivity portal = Screens.signIn("13800000001");
		assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("新版本：9.0", shadowOf(dialog).getTitle().toString());

		portal.findViewById(R.id.menu_fourth).performClick();
		// While the version is expired, a tab tap only shows a toast.
		assertEquals("您的版本已过期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeLauncherItemOpensItsScreen() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		// The launcher grid is nested inside gridView and appears later, so the test waits for
		// firstGrid to find it.
		assertTrue(Screens.await(() -> firstGrid(portal.findViewById(R.id.gridView)) != null, 5000));
		GridView grid = firstGrid(portal.findViewById(R.id.gridView));
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			if (Screens.texts(item).contains("笔记")) {
				// Taps every item whose texts contain the note label, using the adapter's id at
				// that position.
				grid.performItemClick(item, i, grid.getItemIdAtPosition(i));
			}
		}
		Screens.open(portal, NotePageActivity.class);
	}

	/** The home banner advances every 5 s with its dot, and goes on; a fling to the right moves back one. */
	@Test
	public void homeBannerAdvancesAndFlingMovesOne() throws Exception {
		PortalPageActivity portal = Screens.signIn("13800000001");
		PortalGallery gallery = (PortalGallery) portal.findViewById(R.id.gvBanner);
		DotView dots = (DotView) portal.findViewById(R.id.dotView);
		for (int banner = 1; banner <= 2; banner++) {
			// Each pass(6000) covers one 5 s step plus time for the scroll to settle: after the
			// first pass the gallery is at 1, after the second at 2, and the dot follows.
			Screens.pass(6000);
			assertEquals(banner, gallery.getSelectedItemPosition());
			assertEquals(banner, dots.getDotPosition());
		}
		// A fling from x 10 to x 200 with velocityX 2000 goes to the right and must move the
		// gallery from 2 back to 1.
		gallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 50, 0), 2000, 0);
		Screens.pass(1000);
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	/** After a sign-in with "remember" and a logout, the sign-in screen shows the remembered user's picture. */
	@Test
	public void signInScreenShowsRememberedUsersPicture() throws Exception {
		((CheckBox) Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.cb_recordpwd)).setChecked(true);
		// The remember box was ticked on a separate login screen before signIn builds its own; the
		// test then expects the remembered picture on the next start.
		PortalPageActivity portal = Screens.signIn("13800000002");
		portal.findViewById(R.id.menu_fourth).performClick();
		Screens.await(() -> false, 300);
		portal.findViewById(R.id.btnLogout).performClick();
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(Screens.await(() -> showsPicture(next), 5000));
		// a failed sign-in remembers the other name; that user has no picture, so the default stays
		Screens.typeAndLogin("13800000003", "bad");
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// For the other user, the picture must not appear within 3 s.
		assertFalse(Screens.await(() -> showsPicture(other), 3000));
	}

	/** The header holds the stand-in's picture (96 px wide), not header_default. */
	private static boolean showsPicture(LoginActivity login) {
		Drawable header = ((ImageView) login.findViewById(R.id.ivHeader)).getDrawable();
		// Only a BitmapDrawable 96 px wide counts; a default header of another kind or size gives
		// false.
		return header instanceof BitmapDrawable && ((BitmapDrawable) header).getBitmap().getWidth() == 96;
	}

	/**
	 * Depth-first search that returns the first GridView, which may be view itself, or null if
	 * there is none.
	 */
	private static GridView firstGrid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GridView grid = firstGrid(group.getChildAt(i));
				if (grid != null) {
					return grid;
				}
			}
		}
		return null;
	}
}
