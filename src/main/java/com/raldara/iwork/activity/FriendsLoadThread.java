/*
 * Works on its own thread against the shared XmppManager connection and turns each roster entry
 * into a User, whose state comes from XmppManager.getPresenceCode. No activity field is touched
 * here; the finished group reaches the UI only through FriendsListHandler.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.GroupBao;
import com.raldara.iwork.module.User;
import com.raldara.iwork.service2.XmppManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Presence;

/**
 * 加载好友列表线程
 * 
 * 
 */
final class FriendsLoadThread extends Thread {
    /**
     * Builds a single group holding every roster entry off the UI thread, then posts it with 101.
     */
    final FriendsListActivity activity;

    FriendsLoadThread(FriendsListActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        XmppManager xmppManager = XmppManager.getInstance(activity.getApplicationContext());
        Roster roster = xmppManager.getConnection().getRoster();
        GroupBao groupBao = new GroupBao();
        ArrayList<User > users = new ArrayList<User >();
        groupBao.setGroupName("我的好友");
        for (RosterEntry entry: roster.getEntries()) {
            // Presence is looked up by the entry's user string, the same value stored as the user
            // code.
            Presence presence = roster.getPresence(entry.getUser());

            User user = new User();
            user.setShowName(entry.getName());
            user.setUserCode(entry.getUser());
            if (entry.getName() == null || "null".equals(entry.getName())) {
                String name = entry.getUser().substring(0, entry.getUser().indexOf("@") + 1).replace("@", "");
                user.setShowName(name);
            }
            // The state code is derived from presence mode and type together.
            user.setState(XmppManager.getPresenceCode(presence.getMode(), presence.getType()));
            users.add(user);
            entry.getType();
        }

        groupBao.setChileList(users);
        // The shown list is replaced, and the adapter created or refreshed, only through the handler.
        activity.handler.obtainMessage(101, groupBao).sendToTarget();
    }
}
