package com.raldara.iwork.activity;

/**
 * Loads personal info off the UI thread. Exceptions are printed and dropped, and this thread
 * itself sends no failure message.
 */
final class PersonalInfoLoadThread extends Thread {
	final PersonalInfoActivity activity;
	private String userId;
	private String userCode;

	public PersonalInfoLoadThread(PersonalInfoActivity activity,
			String userId, String userCode) {
		this.activity = activity;
		this.userId = userId;
		this.userCode = userCode;
	}

	@Override
	public final void run() {
		try {
			PersonalInfoActivity.uploadHead(activity, userId, userCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
