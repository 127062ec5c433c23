package com.raldara.iwork.activity;

final class PersonalInfoUpdateThread extends Thread {
	private String userId;
	private String userCode;
	final PersonalInfo activity;

	public PersonalInfoUpdateThread(PersonalInfo activity, String userId,
			String userCode) {
		this.activity = activity;
		this.userId = userId;
		// A null image path falls back to the cached logo file, looked up when the thread is built
		// rather than when it runs.
		this.userCode = userCode == null ? PersonalInfo
				.getCachedLogoPath(activity) : userCode;
	}

	@Override
	public final void run() {
		PersonalInfo.uploadUserInfo(activity, userId, userCode);
	}
}
