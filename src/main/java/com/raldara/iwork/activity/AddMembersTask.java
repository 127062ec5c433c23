/*
 * Builds a request to add members to a group from the owning GroupInfoActivity's group name,
 * display name and selected users. It sends the request through the shared group manager over the
 * current XMPP connection. The activity's handler then gets message 4099 when the call returns 1,
 * or 4100 with a failure text otherwise.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.service2.XmppManager;
import com.a.a.a.a.ShareGroupIQ;
import com.a.a.a.a.ShareGroupManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AddMembersTask implements Runnable {
	final GroupInfoActivity activity;
	AddMembersTask(GroupInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// Stays 0 if the call throws, so an exception also ends in the 4100 failure message.
		int result = 0;
		Map<String, Object> groupInfo = new HashMap<String, Object>();
		groupInfo.put(ShareGroupIQ.groupNameKey, activity.groupName);
		groupInfo.put(ShareGroupIQ.displayNameKey, activity.displayName);
		groupInfo.put(ShareGroupIQ.showInRosterKey, "onlyGroup");
		// A set drops duplicate user codes if the same user was selected twice.
		Set<String> user_jids = new HashSet<String>();
		for (int i = 0; i < activity.selectedUsers.size(); i++) {
			user_jids.add(((IWork_USER) activity.selectedUsers.get(i)).getUserCode());
		}
		groupInfo.put(ShareGroupIQ.memberKey, user_jids);
		try {
			ShareGroupManager.getInstance();
			result = ShareGroupManager.addGroupMembers(
					XmppManager.getInstance(
							activity.getApplicationContext()).getConnection(), groupInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == 1) {
			activity.handler
					.sendMessage(activity.handler
							.obtainMessage(4099));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(
					4100,"添加失败"));
		}
	}
}
