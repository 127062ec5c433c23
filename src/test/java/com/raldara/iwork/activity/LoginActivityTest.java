/*
 * Robolectric tests of the sign-in screen: one checks the toast shown when both fields are left
 * empty, the other signs in with "remember" ticked, starts a second instance and expects the
 * checkbox, name and password filled in, then signs in unticked and checks the new password was
 * not stored.
 */
package com.raldara.iwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.raldara.iwork.R;
import com.raldara.iwork.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void emptyNameOrPasswordShowsToast() {
		// setup() takes the activity through create, start and resume, so the click reaches a
		// laid-out button while both fields are still empty.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_button).performClick();
		assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rememberedNameAndPasswordFillInOnNextStart() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) first.findViewById(R.id.cb_recordpwd)).setChecked(true);
		((EditText) first.findViewById(R.id.login_name)).setText("13800000001");
		((EditText) first.findViewById(R.id.login_password)).setText("secret");
		first.findViewById(R.id.login_button).performClick();

		// A fresh activity whose views share nothing with the first one, so the values asserted
		// below can only come from what the first sign-in stored.
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(((CheckBox) second.findViewById(R.id.cb_recordpwd)).isChecked());
		assertEquals("13800000001", ((EditText) second.findViewById(R.id.login_name)).getText().toString());
		assertEquals("secret", ((EditText) second.findViewById(R.id.login_password)).getText().toString());

		// with "remember" unticked, a sign-in stores no password
		((CheckBox) second.findViewById(R.id.cb_recordpwd)).setChecked(false);
		((EditText) second.findViewById(R.id.login_password)).setText("other");
		second.findViewById(R.id.login_button).performClick();
		// This only proves that "other" was not written; the earlier "secret" or the default ""
		// both pass.
		assertNotEquals("other", SharedPrefs.getString2(second, "password", ""));
	}
}
