package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.util.SettingsUtil;

import java.util.List;

/**
 * Queries the database and only posts 2 to the handler, with no view work here. Nothing is sent
 * when there are no unread messages.
 */
final class TaskCountRefreshTask implements Runnable {
	final PortalPageActivity activity;

	TaskCountRefreshTask(PortalPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List unreadMessages = new MessageDao(activity
				.getApplicationContext())
				.getUnreadMessages(SettingsUtil.getUserCode(IWorkApplication
						.getInstance()));

		if (unreadMessages != null && unreadMessages.size() > 0) {
			activity.exitHandler.sendEmptyMessage(2);
		}
	}
}
