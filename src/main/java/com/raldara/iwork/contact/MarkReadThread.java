/*
 * Deletes the stored messages of each given conversation off the UI thread, then starts a fresh
 * load so the list reflects the deletion. Single chats are keyed by TaJid and group chats by
 * GroupName, both scoped to the saved usercode; other message types are skipped.
 */
package com.raldara.iwork.contact;

import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

final class MarkReadThread extends Thread {
    final MessageFragment fragment;
    private final ArrayList messages;

    MarkReadThread(MessageFragment fragment, ArrayList arraylist) {
        super();
        this.fragment = fragment;
        messages = arraylist;
    }

    @Override
    public final void run() {

        for (IMessage m : (ArrayList<IMessage>) messages) {
            MessageDao dao = new MessageDao(fragment.getActivity());
            if ("chat".equals(m.getMsgType())) {// 单聊
                dao.deleteMessages(
                        m.getTaJid(),
                        SettingsUtil.getSetting(fragment.getActivity(),
                                "usercode", ""), m.getMsgType());
            } else if ("groupchat".equals(m.getMsgType())) {
                dao.deleteMessages(m.getGroupName(), SettingsUtil.getSetting(
                        fragment.getActivity(), "usercode", ""),
                        m.getMsgType());
            }

        }
        // Runs once after the whole loop and only starts another background load.
        fragment.loadMessages();
    }
}
