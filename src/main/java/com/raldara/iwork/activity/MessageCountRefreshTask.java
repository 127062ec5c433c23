package com.raldara.iwork.activity;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.util.SettingsUtil;

import java.util.List;

/**
 * Same query as TaskCountRefreshTask: posts 2 only when the current user has at least one unread
 * message.
 */
final class MessageCountRefreshTask implements Runnable {
	final PortalPageActivity activity;

	MessageCountRefreshTask(PortalPageActivity activity) {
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
