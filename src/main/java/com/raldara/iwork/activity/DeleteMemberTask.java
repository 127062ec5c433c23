/*
 * Runs off the UI thread to send a request that takes the signed-in user's code out of the group
 * shown by the owning GroupInfoActivity. It then hands the integer result from ShareGroupManager
 * back to that activity's handler.
 */
package com.raldara.iwork.activity;

import android.util.Log;

import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.SettingsUtil;
import com.a.a.a.a.ShareGroupIQ;
import com.a.a.a.a.ShareGroupManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 移除组成员
 * 
 */
final class DeleteMemberTask implements Runnable {
    final GroupMemberDeleteClickListener handler;

    DeleteMemberTask(GroupMemberDeleteClickListener clickListener) {
        handler = clickListener;
    }
    @Override
    public final void run() {
        // The group is named both by its internal groupName and by its displayName. The member set
        // holds exactly one code.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ShareGroupIQ.groupNameKey, handler.activity.groupName);
        map.put(ShareGroupIQ.displayNameKey, handler.activity.displayName);
        map.put(ShareGroupIQ.showInRosterKey, "onlyGroup");
        // only the current user is removed from the group
        Set<String> members = new HashSet<String>();
        members.add(SettingsUtil.getUserCode(handler.activity));
        map.put(ShareGroupIQ.memberKey, members);
        ShareGroupManager.getInstance();
        XmppManager xmppManager = XmppManager.getInstance(handler.activity.getApplicationContext());
        int resultCode = ShareGroupManager.removeGroupMembers(xmppManager.getConnection(), map);
        // The result is boxed into obj with what 1. GroupInfoHandler casts obj to Integer and
        // treats 0 as failure and any other value as success.
        handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(1, Integer.valueOf(resultCode)));
        Log.e("GROUP", "deleteShareGroupMember   " + resultCode); 
    }
}
