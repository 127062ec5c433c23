/*
 * Asks the shared group manager to delete the group of the activity behind the given
 * GroupMemberSyncClickListener, using the current XMPP connection. It then posts message 1 to that
 * activity's handler, carrying the raw return code as obj.
 */
package com.raldara.iwork.activity;

import android.util.Log;

import com.raldara.iwork.service2.XmppManager;
import com.a.a.a.a.ShareGroupIQ;
import com.a.a.a.a.ShareGroupManager;

import java.util.HashMap;
import java.util.Map;

final class DeleteGroupTask implements Runnable {
	final GroupMemberSyncClickListener page;
	DeleteGroupTask(GroupMemberSyncClickListener page){
		this.page = page;
	}
	@Override
	public void run() {
		Map<String, Object> groupInfo = new HashMap<String, Object>();
		groupInfo.put(ShareGroupIQ.groupNameKey, page.activity.groupName);
		groupInfo.put(ShareGroupIQ.displayNameKey, page.activity.displayName);
		groupInfo.put(ShareGroupIQ.showInRosterKey, "onlyGroup");
		// There is no try block, so an exception from the delete call ends the runnable without
		// sending any handler message.
		ShareGroupManager.getInstance();
		int returnCode = ShareGroupManager
				.deleteGroup(
						XmppManager
								.getInstance(
										page.activity.getApplicationContext())
								.getConnection(), groupInfo);
		page.activity.handler.sendMessage(page.activity.handler.obtainMessage(
				1, returnCode));

		Log.e("GROUP", "deleteShareGroup   " + returnCode);
	}

}
