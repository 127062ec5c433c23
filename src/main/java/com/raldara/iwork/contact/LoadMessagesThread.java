package com.raldara.iwork.contact;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

/**
 * Reads the conversations stored for the "usercode" setting and hands them to the fragment.
 */
final class LoadMessagesThread extends Thread {
    final MessageFragment fragment;

    LoadMessagesThread(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ArrayList<IMessage> messages =
                new MessageDao(IWorkApplication.getInstance())
                        .getConversations(SettingsUtil.getSetting(
                                IWorkApplication.getInstance(), "usercode", ""));

        // On a null result the old list is kept and no message is posted, so neither the redraw
        // nor the dialog dismissal happens.
        if (messages == null) {
            return;
        }
        // The handler refills the shown list in place on the UI thread, so the adapter sees the same
        // list instance.
        fragment.handler.obtainMessage(1, messages).sendToTarget();
    }
}
