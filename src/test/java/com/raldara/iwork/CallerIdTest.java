/*
 * Checks the caller-ID overlay end to end. After sign-in, the test writes the offline address book
 * from the seed, rings the phone with a seeded user's number, and expects FloatService to add one
 * window showing that user's name and org. It then expects the window to be removed when the call
 * goes idle.
 */
package com.raldara.iwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.service.FloatService;
import com.raldara.iwork.standin.Store;
import com.raldara.iwork.util.AppStorage;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

	@BeforeClass
	public static void servers() throws Exception {
		Screens.servers();
	}

	@Test
	public void incomingCallShowsCallerNameUntilTheCallEnds() throws Exception {
		Screens.signIn("13800000001");
		downloadAddressBook();
		// The caller and the caller's org come from the same seed that fills the address book, so
		// the expected text follows the seed.
		Map<String, Object> caller = Store.find("users", "mobile", "13800000002");
		Map<String, Object> org = Store.find("orgs", "orgId", caller.get("orgId"));
		Application app = RuntimeEnvironment.getApplication();
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		ServiceController<FloatService> service = Robolectric.buildService(FloatService.class).create();

		// The shadow window manager lists the views added through it; counting from the current
		// size ignores windows already open.
		int shown = windows.getViews().size();
		// The number carries a +86 prefix while the seed stores the bare mobile, so the match must
		// hold across that prefix.
		call(app, TelephonyManager.CALL_STATE_RINGING, "+86" + caller.get("mobile"), service);
		// Half a second of main-looper time lets delayed work in the service run before the check.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(shown + 1, windows.getViews().size());
		// The window's texts form a one-entry list: the name and the org name on two lines.
		assertEquals("[" + caller.get("userName") + "\n" + org.get("orgName") + "]",
				Screens.texts(windows.getViews().get(shown)).toString());

		call(app, TelephonyManager.CALL_STATE_IDLE, null, service);
		assertEquals(shown, windows.getViews().size());
	}

	/** The phone reports the call state; Android delivers the service start PhoneReceiver asks for. */
	private static void call(Application app, int state, String number, ServiceController<FloatService> service) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
		// Cleared so that getNextStartedService returns only the start this broadcast triggers.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// Idling runs the receivers, which request the service start; that intent is then handed
		// to the controller as a start command.
		ShadowLooper.idleMainLooper();
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
	}

	/** The file the offline directory downloads (its schema as AddressBookDao reads it), from the seed. */
	private static void downloadAddressBook() {
		File file = new File(AppStorage.contactDir + IWorkApplication.getEnterpriseCode() + "/addressBook.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The columns are untyped, which SQLite accepts; user columns left out of the insert stay
		// null.
		db.execSQL("create table enterprise_org(ORG_ID, ORG_NAME, PARENT_ORG_ID, ORG_ORDER)");
		db.execSQL("create table enterprise_user(USER_ID, USER_NAME, USER_CODE, USER_LOGIN_CODE, MOBILE, MAIL,"
				+ " SIGN_NAME, USER_LOGO, ORG_ID, USER_ORDER)");
		for (Map<String, Object> o : Store.list("orgs")) {
			db.execSQL("insert into enterprise_org values(?, ?, ?, ?)",
					new Object[] { o.get("orgId"), o.get("orgName"), o.get("parentOrgId"), o.get("orgOrder") });
		}
		for (Map<String, Object> u : Store.list("users")) {
			db.execSQL("insert into enterprise_user(USER_ID, USER_NAME, USER_LOGIN_CODE, MOBILE, ORG_ID, USER_ORDER)"
					+ " values(?, ?, ?, ?, ?, ?)", new Object[] { u.get("userId"), u.get("userName"),
					u.get("userLoginCode"), u.get("mobile"), u.get("orgId"), u.get("userOrder") });
		}
		db.close();
	}
}
