/*
 * Robolectric tests of the settings rows, the password editor, the upgrade check, the account
 * switch and the app market. settingsTab signs in through Screens and opens the fourth tab, and
 * changePassword and market build on it. The tests change records that Store shares across the
 * process (a user's password, the appVersions list, an app's appUrl) and put them back in finally
 * blocks, so that later tests find the seed values. progress reads a download's state straight
 * from the list adapter.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.activity.AboutActivity;
import com.raldara.iwork.activity.AllAppList;
import com.raldara.iwork.activity.EditPersonInfoActivity;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.activity.NewerHelpActivity;
import com.raldara.iwork.activity.NoticeMessageHistory;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.database.DBAdapter;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.util.SettingsUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The portal's settings tab and the app market it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Starts the servers once, before any test in the class.
		Screens.servers();
	}

	static PortalPageActivity settingsTab(String mobile) throws Exception {
		PortalPageActivity portal = Screens.signIn(mobile);
		portal.findViewById(R.id.menu_fourth).performClick();
		// Waits up to 5 s for the password row to be inflated. The result is not asserted, so if
		// the row is missing, a later findViewById returns null and the click fails.
		Screens.await(() -> portal.findViewById(R.id.item_editpwd) != null, 5000);
		return portal;
	}

	/**
	 * Opens the password editor from the settings row, fills its three fields and submits. It
	 * returns without waiting, and the caller checks the toast or the next activity.
	 */
	static EditPersonInfoActivity changePassword(PortalPageActivity portal, String old, String pwd, String confirm) {
		portal.findViewById(R.id.item_editpwd).performClick();
		EditPersonInfoActivity edit = Screens.open(portal, EditPersonInfoActivity.class);
		((EditText) edit.findViewById(R.id.etOldPwd)).setText(old);
		((EditText) edit.findViewById(R.id.etPwd)).setText(pwd);
		((EditText) edit.findViewById(R.id.etPwdConfirm)).setText(confirm);
		edit.findViewById(R.id.btnSubmit).performClick();
		return edit;
	}

	@Test
	public void settingsRowsOpenTheirScreensAndNewPasswordSignsIn() throws Exception {
		// The user record is fetched before signing in, so the finally block can reset it even if
		// an earlier step fails.
		Map<String, Object> user = Store.find("users", "mobile", "13800000005");
		try {
			PortalPageActivity portal = settingsTab("13800000005");
			portal.findViewById(R.id.item_versioninfo).performClick();
			// The version row answers with a toast rather than a new screen.
			assertEquals("I办公版本 1.0", ShadowToast.getTextOfLatestToast());
			portal.findViewById(R.id.item_aboutus).performClick();
			assertTrue(Screens.texts(Screens.open(portal, AboutActivity.class).getWindow().getDecorView()).contains("iWork 1.0"));
			portal.findViewById(R.id.item_help).performClick();
			Screens.open(portal, NewerHelpActivity.class);
			portal.findViewById(R.id.item_messageHistory).performClick();
			NoticeMessageHistory history = Screens.open(portal, NoticeMessageHistory.class);
			// The message history loads asynchronously, so the test waits up to 5 s for the
			// welcome text to appear.
			assertTrue(Screens.await(() -> Screens.texts(history.getWindow().getDecorView()).contains("欢迎使用移动办公平台。"), 5000));

			EditPersonInfoActivity edit = changePassword(portal, "123456", "654321", "654321");
			// A successful change leads back to the login screen; the test waits up to 10 s for
			// that request.
			assertTrue(Screens.await(() -> shadowOf(edit).peekNextStartedActivity() != null, 10000));
			Screens.open(edit, LoginActivity.class);
			// The new password has to appear in Store's record of the user.
			assertEquals("654321", user.get("password"));
			LoginActivity login = Screens.typeAndLogin("13800000005", "654321");
			assertTrue(Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null, 20000));
		} finally {
			// Resets the password both in Store and in the app's saved settings, so that a later
			// signIn with "123456" matches on both sides.
			user.put("password", "123456");
			// XmppManager keeps the application it first met (another test's, or this one) for its logins
			SettingsUtil.putSetting(RuntimeEnvironment.getApplication(), "password", "123456");
		}
	}

	@Test
	public void passwordRulesAndForcedUpgrade() throws Exception {
		PortalPageActivity portal = settingsTab("13800000004");
		// A confirmation that does not match is rejected locally, so the toast is there with no
		// wait.
		changePassword(portal, "123456", "654321", "654322");
		assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
		changePassword(portal, "111111", "654321", "654321");
		// A wrong old password is rejected by the server, so its toast comes later. The stored
		// password must stay "123456".
		assertTrue(Screens.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("123456", Store.find("users", "mobile", "13800000004").get("password"));

		// Copies the first version entry, so the other fields are kept, and appends it as a forced
		// version 2.0 (isUpdate "1").
		Map<String, Object> forced = new HashMap<String, Object>(Store.list("appVersions").get(0));
		forced.put("appVersion", "2.0");
		forced.put("isUpdate", "1");
		Store.list("appVersions").add(forced);
		try {
			portal.findViewById(R.id.item_checkversion).performClick();
			assertTrue(Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A forced upgrade dialog cannot be cancelled and hides its negative button, so it
			// cannot be dismissed.
			assertFalse(shadowOf(dialog).isCancelable());
			assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		} finally {
			// Removes the added entry again so that later tests see only the seed versions.
			Store.list("appVersions").remove(forced);
		}
		portal.findViewById(R.id.item_switch).performClick();
		Screens.open(portal, LoginActivity.class);
		assertTrue(portal.isFinishing());
		// The read defaults to true, so the assertion passes only if the switch actually wrote
		// isuse as false.
		assertFalse(SettingsUtil.getBooleanSetting(portal, "isuse", true));
	}

	/** The text of row position's progress, as the list shows it now, or null while it shows none. */
	static String progress(ListView list, int position) {
		// Builds a new row from the adapter with no view to reuse, so it reflects the adapter's
		// current state even before the on-screen row is redrawn.
		View row = list.getAdapter().getView(position, null, list);
		return row.findViewById(R.id.progressLayout).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(R.id.tvRate)).getText().toString() : null;
	}

	static AllAppList market(String mobile) throws Exception {
		PortalPageActivity portal = settingsTab(mobile);
		portal.findViewById(R.id.item_appcenter).performClick();
		AllAppList market = Screens.open(portal, AllAppList.class);
		ListView apps = (ListView) market.findViewById(R.id.appList);
		// The market must lay out exactly two app rows within 10 s.
		assertTrue(Screens.await(() -> apps.getChildCount() == 2, 10000));
		return market;
	}

	@Test
	public void marketDownloadReachesHundredPercentAndAsksToInstall() throws Exception {
		ListView apps = (ListView) market("13800000003").findViewById(R.id.appList);
		assertEquals("移动审批", ((TextView) apps.getChildAt(0).findViewById(R.id.appName)).getText().toString());
		apps.getChildAt(0).findViewById(R.id.btnOperation).performClick();
		// steps the main looper one message at a time, to see each progress the row shows
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Unlike Screens.await, this runs one task at a time, so the check sees every progress
		// value the row passes through. It sleeps 20 ms only when nothing is queued, and gives up
		// after 10 s of wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		while (!"100%".equals(progress(apps, 0)) && System.currentTimeMillis() < end) {
			if (main.isIdle()) {
				Thread.sleep(20);
			} else {
				main.runOneTask();
			}
		}
		assertEquals("100%", progress(apps, 0));
		// The condition is never true, so this always runs the looper for the full 200 ms and lets
		// the steps after 100% finish.
		Screens.await(() -> false, 200);
		// The install request is started from the application context, so it is read from the
		// application's shadow rather than the market's.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/approval.apk"));
		assertEquals("approval.apk 下载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void marketButtonsFollowInstalledVersionAndFailedDownloadIsNotDone() throws Exception {
		// Registers approval 1.2 and attendance 1.0 with the shadow PackageManager before the
		// market opens, so its buttons are built from these versions.
		for (String[] p : new String[][] { { "com.example.approval", "1.2" }, { "com.example.attendance", "1.0" } }) {
			PackageInfo info = new PackageInfo();
			info.packageName = p[0];
			info.versionName = p[1];
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		AllAppList market = market("13800000002");
		ListView apps = (ListView) market.findViewById(R.id.appList);
		Button uninstall = apps.getChildAt(0).findViewById(R.id.btnOperation);
		assertEquals("卸载", uninstall.getText().toString());
		uninstall.performClick();
		Intent delete = shadowOf(market).getNextStartedActivity();
		// Uninstalling is handed to the system as ACTION_DELETE with a package: URI for row 0's
		// package.
		assertEquals(Intent.ACTION_DELETE + " package:com.example.approval", delete.getAction() + " " + delete.getData());

		Map<String, Object> attendance = Store.find("apps", "packageName", "com.example.attendance");
		// Points attendance's download at moved.apk; the test then expects the upgrade to end
		// without an install request or a completion toast.
		attendance.put("appUrl", "/ioffice/upload/apk/moved.apk");
		try {
			Button upgrade = apps.getChildAt(1).findViewById(R.id.btnOperation);
			assertEquals("升级", upgrade.getText().toString());
			upgrade.performClick();
			// The upgrade asks for confirmation first, and its positive button starts the
			// download.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The download counts as over when row 1 shows no progress and its button is enabled
			// again.
			assertTrue(Screens.await(() -> progress(apps, 1) == null && apps.getChildAt(1).findViewById(R.id.btnOperation).isEnabled(), 10000));
		} finally {
			attendance.put("appUrl", "/ioffice/upload/apk/attendance.apk");
		}
		// String.valueOf turns a missing toast into "null", so the check also passes when no toast
		// was shown.
		assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("下载完成"));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(View.VISIBLE, market.findViewById(R.id.top_add_bt).getVisibility());

		// the portal marks an app installed when the system says its package was added
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.approval")));
		DBAdapter store = IWorkApplication.getInstance().getUserStore();
		assertTrue(Screens.await(() -> {
			// Queries the user's database on each round; try-with-resources closes the cursor
			// every time.
			try (Cursor row = store.query("select isInstall from appList where packageName=?", new String[] { "com.example.approval" })) {
				return row.moveToFirst() && row.getInt(0) == 1;
			}
		}, 10000));
	}
}
