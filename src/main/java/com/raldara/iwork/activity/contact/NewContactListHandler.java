/*
 * Main-thread handler for the new contact list screen that turns loader messages into the
 * department menu and the person list. When departments arrive it preselects the one named in the
 * saved "userdept" setting and installs a menu adapter. It then shows that department's people, or
 * asks activity.loadDeptUsers for them. When people arrive for an index, it caches them on that
 * department and redraws only if that department is still selected. loadingDialog is closed when a
 * load finishes, and codes 288 and 264 show msg.obj as a toast.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.ContactListAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

final class NewContactListHandler extends Handler {

	NewContactListHandler(NewContactListActivity activity) {
		this.activity = activity;
	}

	final NewContactListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 部门列表加载完成
		case 287:
			activity.deptList = (ArrayList) msg.obj;
			if (activity.deptList != null) {
				String userDept = SettingsUtil.getSetting(activity,
						"userdept", "");
				// A match overwrites selectedGroup; with no match the old value stays, and only -1
				// is replaced by 0 when the list is non-empty.
				for (int i = 0; i < activity.deptList.size(); i++) {
					if (userDept.equals(activity.deptList.get(i).deptName)) {
						activity.selectedGroup = i;
						break;
					}
				}
				if ((activity.selectedGroup == -1) && (activity.deptList.size() > 0))
					activity.selectedGroup = 0;
				// An empty department list leaves the menu without an adapter and only closes the
				// dialog.
				if (activity.deptList.size() > 0) {
					activity.groupAdapter = new DeptMenuAdapter(activity, activity.deptList);
					
					activity.groupListView.setAdapter(activity.groupAdapter);
					if (activity.deptList.size() > activity.selectedGroup) {
						activity.groupAdapter.setActivePosition(activity.selectedGroup);
						activity.groupListView.setSelection(activity.selectedGroup);
						activity.groupAdapter.notifyDataSetChanged();
						if (activity.deptList.get(activity.selectedGroup).users == null) {
							// 人员未加载时先请求加载，进度框在加载结果返回后关闭
							activity.loadDeptUsers(
									activity.deptList.get(activity.selectedGroup).deptCode,
									activity.selectedGroup);
							break;
						}

						// userList keeps its identity across loads, so the adapter is made once
						// and afterwards only notified.
						activity.userList.clear();
						
						for (int j = 0; j < activity.deptList.get(
								activity.selectedGroup).users.size(); j++) {
							activity.userList.add(activity.deptList.get(activity.selectedGroup).users
									.get(j));
						}
						if (activity.userAdapter == null) {
							activity.userAdapter = new ContactListAdapter(activity, activity.userList);
							activity.userListView.setAdapter(activity.userAdapter);
						}else{
							activity.userAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			break;
		case 288:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 263:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			int position = msg.arg1;
			ArrayList deptUsers = (ArrayList) msg.obj;
			if ((deptUsers != null)
					&& (activity.deptList != null) 
					&& (position >= 0)
					&& (position < activity.deptList.size())) {
				activity.deptList.get(position).users = deptUsers;
				// A result for any valid index is cached on its department, but only a result for
				// the selected index redraws the list.
				if (position == activity.selectedGroup) {

					activity.userList.clear();
				
					for (int m = 0;; m++) {
						if (m >= activity.deptList.get(activity.selectedGroup).users.size())
							break;
						activity.userList.add(activity.deptList.get(activity.selectedGroup).users.get(m));
					}
					if (activity.userAdapter == null) {
						activity.userAdapter = new ContactListAdapter(activity, activity.userList);
						activity.userListView.setAdapter(activity.userAdapter);
					}else{
						activity.userAdapter.notifyDataSetChanged();
					}
				}
			}
			break;

		case 264:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;

		}
	}
}
