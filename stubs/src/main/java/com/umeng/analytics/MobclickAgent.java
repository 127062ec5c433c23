// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, served by no registry):
// the session calls the app makes; nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	private MobclickAgent() {
	}

	/**
	 * Empty body, whereas Umeng's SDK uses onResume and onPause to time the page session for the
	 * context.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
