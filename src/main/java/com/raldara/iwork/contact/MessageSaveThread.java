/*
 * Background thread that deletes one conversation's stored messages for the current user code,
 * then has MessageFragment reload its list. The key depends on the type: the group name for
 * groupchat, and the partner JID for chat, normal and HEADLINE. Any other type deletes nothing but
 * still reloads.
 */
package com.raldara.iwork.contact;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

final class MessageSaveThread extends Thread {
	private final IMessage item;
	MessageSaveThread(MessageFragment fragment,IMessage item){
		this.fragment = fragment;
		this.item = item;
	}
	@Override
	public void run() {

		MessageDao messageDao = new MessageDao(fragment.getActivity());
		if ("chat".equals(item.getMsgType())) {
			// The user code comes from settings and defaults to an empty string when none is
			// stored.
			messageDao.deleteMessages(item.getTaJid(), SettingsUtil.getSetting(fragment.getActivity(), "usercode", ""), item.getMsgType());
		}else if("groupchat".equals(item.getMsgType())){
			messageDao.deleteMessages(item.getGroupName(), SettingsUtil.getSetting(fragment.getActivity(), "usercode", ""), item.getMsgType());
		}else if("normal".equals(item.getMsgType())){
			messageDao.deleteMessages(item.getTaJid(), SettingsUtil.getSetting(fragment.getActivity(), "usercode", ""), item.getMsgType());
		}else if(IMessage.HEADLINE.equals(item.getMsgType())){
			messageDao.deleteMessages(item.getTaJid(), SettingsUtil.getSetting(fragment.getActivity(), "usercode", ""), item.getMsgType());
		}
		// The reload runs on this worker thread, only after the delete has returned.
		fragment.loadMessages();
	}

	final MessageFragment fragment;
}
