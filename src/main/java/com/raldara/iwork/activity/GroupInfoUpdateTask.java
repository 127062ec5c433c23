/*
 * Background task that sends the display name, synopsis and note edited in GroupInfoActivity to
 * ShareGroupManager.updateGroup over the shared XMPP connection, keyed by the group's internal
 * groupName. It reports 4107 to the activity's handler when the call returns 1, and otherwise 4108
 * with 修改失败.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.service2.XmppManager;
import com.a.a.a.a.ShareGroupIQ;
import com.a.a.a.a.ShareGroupManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改组信息任务
 * 
 */
final class GroupInfoUpdateTask implements Runnable {

    final GroupInfoActivity activity;

    GroupInfoUpdateTask(GroupInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        int mark = 0;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(ShareGroupIQ.groupNameKey, activity.groupName); 
            // The edit fields are read on this worker thread, so the text sent is whatever they
            // hold when run executes.
            map.put(ShareGroupIQ.displayNameKey, activity.groupNameEdit.getText().toString());
            map.put(ShareGroupIQ.showInRosterKey, "onlyGroup");
            map.put("synopsis", activity.synopsisEdit.getText().toString());
            map.put("note", activity.noteEdit.getText().toString());   
            ShareGroupManager.getInstance();
            XmppManager xmppManager = XmppManager.getInstance(activity.getApplicationContext());   
            mark = ShareGroupManager.updateGroup(xmppManager.getConnection(), map); 
            // Only exactly 1 counts as success; 0 or any other code takes the failure path.
            if(mark == 1){
                activity.handler.sendMessage(activity.handler.obtainMessage(4107));  
            }else{
                activity.handler.sendMessage(activity.handler.obtainMessage(4108, "修改失败"));
            }
        } catch (Exception e) {
            // On an exception the stack trace is printed and the failure is reported through 4108.
            e.printStackTrace();
            activity.handler.sendMessage(activity.handler.obtainMessage(4108, "修改失败"));
        }
    }
}
