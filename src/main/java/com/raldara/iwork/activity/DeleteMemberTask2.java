/*
 * Removes one member, given by user code, from the activity's group through the shared group
 * manager. A return value of 1 sends 4103 to the activity's handler with the removed code as obj.
 * Anything else sends 4104 with a failure text.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.service2.XmppManager;
import com.a.a.a.a.ShareGroupIQ;
import com.a.a.a.a.ShareGroupManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class DeleteMemberTask2 implements Runnable {
	/**
	 * Both the single entry of the removal set and the obj of the success message.
	 */
	private  final String userCode;
	final GroupInfoActivity activity;
	DeleteMemberTask2(GroupInfoActivity activity,String userCode){
		this.activity = activity;
		this.userCode = userCode;
	}
	@Override
	public void run() {
		// An exception here is printed and reported through 4104.
		try {
			Map<String, Object> groupInfo = new HashMap<String, Object>();
			groupInfo.put(ShareGroupIQ.groupNameKey, activity.groupName);
			groupInfo.put(ShareGroupIQ.displayNameKey, activity.displayName);
			groupInfo.put(ShareGroupIQ.showInRosterKey, "onlyGroup");
			Set<String> delete_user_jids = new HashSet<String>();
			delete_user_jids.add(userCode);
			groupInfo.put(ShareGroupIQ.memberKey, delete_user_jids);
			ShareGroupManager.getInstance();
			int result = ShareGroupManager.removeGroupMembers(XmppManager.getInstance(
					activity.getApplicationContext()).getConnection(),
					groupInfo);
			// Only a return of 1 counts as success; every other code maps to the same 4104
			// message.
			if (result == 1) {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(
								4103,userCode));
			} else {
				activity.handler
						.sendMessage(activity.handler.obtainMessage(
								4104,"删除失败"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler.obtainMessage(4104, "删除失败"));
		}
	}

}
