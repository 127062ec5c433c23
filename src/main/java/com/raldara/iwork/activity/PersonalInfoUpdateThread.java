package com.raldara.iwork.activity;

final class PersonalInfoUpdateThread extends Thread {
	private String userId;
	private String userCode;
	final PersonalInfo activity;

	public PersonalInfoUpdateThread(PersonalInfo activity, String userId,
			String userCode) {
		this.activity = activity;
		this.userId = userId;
		// A null user code falls back to the current user's code, read when the thread is built
		// rather than when it runs.
		this.userCode = userCode == null ? PersonalInfo
				.getCurrentUserCode(activity) : userCode;
	}

	@Override
	public final void run() {
		PersonalInfo.performUpdate(activity, userId, userCode);
	}
}
