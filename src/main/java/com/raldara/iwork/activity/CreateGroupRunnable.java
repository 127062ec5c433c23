/*
 * Reads the group name from the activity's edit field and passes it with the activity to
 * CreateGroupActivity.createGroup, on whichever thread runs this runnable.
 */
package com.raldara.iwork.activity;

final class CreateGroupRunnable implements Runnable {
	final CreateGroupActivity activity;

	CreateGroupRunnable(CreateGroupActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String groupName = activity.groupNameEdit.getText()
				.toString();
		CreateGroupActivity.createGroup(activity, groupName);
	}
}
