/*
 * Handles results for the group list screen. Any message first dismisses a showing progress
 * dialog. 4111 refills the activity's group list from the ArrayList in obj, refreshes the grid and
 * stamps the refresh time. 4112 shows obj as a long toast.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.module.GroupInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class GroupListHandler extends Handler {
	final GroupListActivity activity;
	GroupListHandler(GroupListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 4111:
			@SuppressWarnings("unchecked")
			ArrayList<GroupInfo> _groups = (ArrayList<GroupInfo>) msg.obj;
			// The list is cleared and refilled in place because the adapter holds this same list
			// object. The adapter is created only on the first result.
			activity.groups.clear();
			activity.groups.addAll(_groups);
			if (activity.refreshTask == null) {
				activity.refreshTask = new GroupListAdapter(activity,
						activity.groups);
				activity.groupListView.setAdapter(activity.refreshTask);
			} else {
				activity.refreshTask.notifyDataSetChanged();
			}

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy年MM月dd日   HH:mm:ss     ");
			Date date = new Date(System.currentTimeMillis());
			activity.userName = format.format(date);
			activity.refreshLayout.setRefreshTime(activity.userName);

			break;
		case 4112:
			Toast.makeText(activity, msg.obj + "",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
