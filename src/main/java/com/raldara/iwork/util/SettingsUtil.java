/*
 * Reads and writes string and boolean values in the private SharedPreferences file
 * "settingsConfig". Every method opens that file by name, so values stored by the put methods are
 * visible to the matching get methods. The overload without a Context uses the application
 * instance. The user code and user name getters return an empty string for a null context, while
 * getSetting throws.
 */
package com.raldara.iwork.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldara.iwork.activity.IWorkApplication;

public final class SettingsUtil {
	public static String getUserCode(Context context) {
		String userCode = "";
		if (context != null) {
			userCode = getSetting(context, "usercode", "");
		}
		return userCode;
	}

	/**
	 * Uses the application-wide instance, so it does not depend on any activity being alive.
	 */
	public static String getSetting(String key, String defaultValue) {
		return getSetting(IWorkApplication.getInstance(), key, defaultValue);
	}

	public static void putSetting(Context context, String key, String value) {
		SharedPreferences configDao = context.getSharedPreferences(
				"settingsConfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = configDao.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}

	public static void putBooleanSetting(Context context, String key,
			boolean value) {
		SharedPreferences configDao = context.getSharedPreferences(
				"settingsConfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = configDao.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getUserName(Context context) {
		String name = "";
		if (context != null) {
			name = getSetting(context, "username", "");
		}
		return name;
	}

	public static String getSetting(Context context, String key,
			String defaultValue) {
		// A null context fails here with a RuntimeException, whereas getUserCode and getUserName
		// check for null first and return an empty string.
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		SharedPreferences configDao = context.getSharedPreferences(
				"settingsConfig", Context.MODE_PRIVATE);
		return configDao.getString(key, defaultValue);
	}

	public static boolean getBooleanSetting(Context context, String key,
			boolean defValue) {
		SharedPreferences configDao = context.getSharedPreferences(
				"settingsConfig", Context.MODE_PRIVATE);
		return configDao.getBoolean(key, defValue);
	}
}
