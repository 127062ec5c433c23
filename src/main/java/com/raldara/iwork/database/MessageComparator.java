package com.raldara.iwork.database;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.Comparator;

/**
 * Orders conversations by their pin setting. The setting is stored as "fixtop_" plus the group
 * name for group chats, or plus taJid otherwise.
 */
final class MessageComparator implements Comparator {
	final MessageDao dao;

	MessageComparator(MessageDao dao) {
		this.dao = dao;
	}

	private static boolean isFixTop(Object item) {
		IMessage message = (IMessage) item;
		String key = "groupchat".equals(message.getMsgType()) ? message.getGroupName() : message.getTaJid();
		return SettingsUtil.getBooleanSetting(
				IWorkApplication.getInstance(), "fixtop_" + key, false);
	}

	/**
	 * Conversations pinned to the top come first; the sort is stable, so each part keeps its
	 * newest-first order.
	 */
	@Override
	public final int compare(Object first, Object second) {
		return (isFixTop(second) ? 1 : 0) - (isFixTop(first) ? 1 : 0);
	}
}
