/*
 * Robolectric tests for the older main screen and the office assistant. mainScreen signs in
 * through the login screen and then builds MainActivity itself. Its pager pages are hosted
 * windows, so page searches each pager child for a view id. install registers packages, and
 * optionally a launcher activity, with Robolectric's package manager, which the app centre reads.
 * Tests change shared Store data and settings. The extra app version is removed in a finally
 * block, so later tests see the original list.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.raldara.iwork.activity.ExamineIdea;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.activity.LoginActivity;
import com.raldara.iwork.activity.MainActivity;
import com.raldara.iwork.activity.MessageNotifySet;
import com.raldara.iwork.activity.OfficeListActivity;
import com.raldara.iwork.activity.OfficialActivity;
import com.raldara.iwork.activity.OfficialContent;
import com.raldara.iwork.activity.PortalPageActivity;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.util.SettingsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older main screen with its app centre and settings pages, and the office assistant. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	/**
	 * The host's part: Robolectric's framework asks the SDK sandbox, through a system context it lacks, about
	 * each activity started in-process (LocalActivityManager); the app's Android had no SDK sandbox.
	 */
	@Before
	public void noSdkSandbox() {
		// Wraps the real flag implementation, turns off the one flag, and puts the fake into the
		// static FEATURE_FLAGS field so that the static accessors of Flags read it.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Signs in; then Android starts the older main screen (nothing in the app starts it) instead of the portal. */
	static MainActivity mainScreen(String mobile) throws Exception {
		LoginActivity login = Screens.typeAndLogin(mobile, "123456");
		// Any next started activity shows that the login went through; it is not built, and
		// MainActivity is built in its place.
		assertTrue(Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null, 20000));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The hosted page holding the view id (each page is a window of its own, which findViewById does not enter). */
	static View page(MainActivity main, int id) {
		// Returns the first pager child holding the id, or null when none does.
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.main_viewpage);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	static void install(String pkg, String version, String launcherCategory) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		// The package gets only a name and a version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		if (launcherCategory != null) {
			// The activity is named pkg + ".Main", which flattens to "pkg/.Main". Its filter pairs
			// ACTION_MAIN with the given category, so a query for that category finds it.
			ComponentName c = new ComponentName(pkg, pkg + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(launcherCategory);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
		}
	}

	@Test
	public void mainScreenPagesThroughItsFiveTabs() throws Exception {
		// Copies the first stored version entry with appVersion "2.0", so a check finds a newer
		// version. The copy is a new HashMap, so the original entry stays unchanged.
		install("com.raldara.moa.oa", "1.0", null);
		Map<String, Object> newer = new HashMap<String, Object>(Store.list("appVersions").get(0));
		newer.put("appVersion", "2.0");
		Store.list("appVersions").add(newer);
		MainActivity main;
		try {
			main = mainScreen("13800000001");
			// the settings page checks too ("版本升级"); the two answers come in either order
			assertTrue(Screens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
					&& "新版本：2.0".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))), 10000));
		} finally {
			Store.list("appVersions").remove(newer);
		}
		View messages = page(main, R.id.message_listview);
		// The message page must list "公文助手".
		assertTrue(Screens.await(() -> Screens.texts(messages).contains("公文助手"), 5000));
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpage);
		int[] tabs = { R.id.main_radio_1, R.id.main_radio_2, R.id.main_radio_3, R.id.main_radio_4, R.id.main_radio_5 };
		int[] pages = { R.id.message_listview, R.id.favList, R.id.pindao_iv, R.id.gvApp, R.id.item_clearCache };
		// Tab i must move the pager to item i, and a page holding that tab's view id must exist.
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			assertTrue(page(main, pages[i]) != null);
		}
		main.findViewById(R.id.main_radio_3).performClick();
		page(main, R.id.pindao_iv).findViewById(R.id.pindao_iv).performClick();
		assertEquals("目前此功能暂未对外提供相应服务，敬请期待！", ShadowToast.getTextOfLatestToast());
		// The broadcast shows the delete view. The wait is not asserted, but the click must hide
		// the view again.
		main.sendBroadcast(new Intent("action_show_message_delect_view"));
		Screens.await(() -> main.findViewById(R.id.message_delect_view).getVisibility() == View.VISIBLE, 2000);
		main.findViewById(R.id.message_delect_view).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.message_delect_view).getVisibility());
	}

	@Test
	public void appCentreShowsPartnerAppAndOpensItWithCredentials() throws Exception {
		install("com.example.approval", "1.2", "com.raldara.iwork.LAUNCHER");
		install("com.example.other", "1.0", "com.raldara.iwork.LAUNCHER");
		MainActivity main = mainScreen("13800000002");
		main.findViewById(R.id.main_radio_4).performClick();
		View centre = page(main, R.id.gvApp);
		GridView grid = (GridView) centre.findViewById(R.id.gvApp);
		assertTrue(Screens.await(() -> grid.getCount() == 2, 10000));
		// The first grid item must start the approval app's Main with the signed-in user's name
		// and password as extras.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent launch = shadowOf(main).getNextStartedActivity();
		assertEquals("com.example.approval/.Main", launch.getComponent().flattenToShortString());
		assertEquals("lina_10001", launch.getStringExtra("userName"));
		assertEquals("123456", launch.getStringExtra("password"));

		// After top_add_bt, a click on an item asks Android to delete the package, through
		// ACTION_DELETE with a package: URI.
		centre.findViewById(R.id.top_add_bt).performClick();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent delete = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE + " package:com.example.approval", delete.getAction() + " " + delete.getData());
	}

	@Test
	public void olderSettingsClearCacheAndMessageAlerts() throws Exception {
		MainActivity main = mainScreen("13800000003");
		main.findViewById(R.id.main_radio_5).performClick();
		// An icon file is created first, so clearing the cache can be seen to delete it.
		File icon = new File(IWorkApplication.getIconDir(), "old.png");
		icon.getParentFile().mkdirs();
		assertTrue(icon.createNewFile());
		View settings = page(main, R.id.item_clearCache);
		settings.findViewById(R.id.item_clearCache).performClick();
		assertTrue(Screens.await(() -> !icon.exists(), 5000));
		settings.findViewById(R.id.item_checkVersion).performClick();
		// With the original version list, the check reports no newer version.
		assertTrue(Screens.await(() -> "当前版本已经为最新版本！".equals(ShadowToast.getTextOfLatestToast()), 10000));

		settings.findViewById(R.id.item_messageset).performClick();
		MessageNotifySet alerts = Screens.open(main, MessageNotifySet.class);
		alerts.findViewById(R.id.setting_message_vibration_toggle).performClick();
		// The vibration toggle stores true under "vibrationset".
		assertTrue(SettingsUtil.getBooleanSetting(alerts, "vibrationset", false));
		alerts.findViewById(R.id.setting_message_soundsrc_layout).performClick();
		Intent picker = shadowOf(alerts).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		// Answers the ringtone picker. The picked URI is stored as text under "soundsrc".
		shadowOf(alerts).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
		assertEquals("content://media/internal/audio/media/7", SettingsUtil.getSetting(alerts, "soundsrc", ""));
	}

	@Test
	public void approvingOfficeNoticeRemovesIt() throws Exception {
		install("com.raldara.moa.oa", "1.0", null);
		PortalPageActivity portal = Screens.signIn("13800000004");
		// The second menu shows the message list. The first message opens the office list, whose
		// count and first title are kept for after the approval.
		portal.findViewById(R.id.menu_second).performClick();
		assertTrue(Screens.await(() -> portal.findViewById(R.id.listview) != null, 5000));
		ListView messages = (ListView) portal.findViewById(R.id.listview);
		assertTrue(Screens.await(() -> messages.getCount() > 0, 10000));
		messages.performItemClick(messages.getChildAt(0), 0, 0);
		OfficeListActivity list = Screens.open(portal, OfficeListActivity.class);
		ListView offices = (ListView) list.findViewById(R.id.office_list);
		int count = offices.getCount();
		String title = Screens.texts(offices.getChildAt(0)).get(0);
		// The approval path runs from btn_shenpi to the content, then from top_add_bt to the
		// opinion, and btn_commit returns to a new office list.
		offices.getChildAt(0).findViewById(R.id.btn_shenpi).performClick();
		OfficialContent content = Screens.open(list, OfficialContent.class);
		content.findViewById(R.id.top_add_bt).performClick();
		ExamineIdea idea = Screens.open(content, ExamineIdea.class);
		idea.findViewById(R.id.btn_commit).performClick();
		OfficeListActivity after = Screens.open(idea, OfficeListActivity.class);
		assertEquals(count - 1, ((ListView) after.findViewById(R.id.office_list)).getCount());
		// The approved notice must also be gone from the cached "oajson" setting.
		assertFalse(SettingsUtil.getSetting(list, "oajson", "").contains(title));

		OfficialActivity official = Robolectric.buildActivity(OfficialActivity.class).setup().get();
		official.findViewById(R.id.btn_tixing).performClick();
		AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the reminder list shows a toast and closes the screen.
		shadowOf(remind).clickOnItem(1);
		assertEquals("您先忙，2小时提醒你", ShadowToast.getTextOfLatestToast());
		assertTrue(official.isFinishing());
	}
}
