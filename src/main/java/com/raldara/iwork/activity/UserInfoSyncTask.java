package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;

/**
 * Deletes cached files matching the current user code. It runs on a worker thread.
 */
final class UserInfoSyncTask implements Runnable {
	final PersonalInfoHandler handler;

	UserInfoSyncTask(PersonalInfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		AppUtils.deleteCacheFilesMatching(SettingsUtil
				.getUserCode(handler.personalInfo));
	}
}
