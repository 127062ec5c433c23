/*
 * Main-thread handler that fills a contact screen's department menu and person list from loader
 * results. A department-list message picks the starting department from the saved "userdept"
 * setting and builds the menu adapter. It then either shows that department's cached people or
 * calls activity.loadDept and waits. A people message stores the list on its department and
 * refreshes the person list only when that department is the selected one. The progress dialog is
 * dismissed when loading ends, and codes 288 and 264 show msg.obj as a toast.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.ContactListAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;

final class ContactListRightMenuHandler extends Handler {

	ContactListRightMenuHandler(ContactListRightMenuActivity activity) {
		this.activity = activity;
	}
	
	final ContactListRightMenuActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 部门列表加载完成
		case 287:
			activity.groups = (ArrayList) msg.obj;
			if (activity.groups != null) {
				String userDept = SettingsUtil.getSetting(activity, "userdept", "");
				// selectedGroup is not reset first, so when no department name matches it keeps
				// its earlier value, and only -1 falls back to the first entry.
				for (int i = 0; i < activity.groups.size(); i++) {
					if (userDept.equals(activity.groups.get(i).deptName)) {
						activity.selectedGroup = i;
						break;
					}
				}
				if ((activity.selectedGroup == -1) && (activity.groups.size() > 0))
					activity.selectedGroup = 0;
				if (activity.groups.size() > 0) {
					activity.groupAdapter = new DeptMenuAdapter(activity, activity.groups);
					activity.groupAdapter.setActiveViewListener(activity);
					activity.groupListView.setAdapter(activity.groupAdapter);
					// Guards a kept selectedGroup that is past the end of a shorter new list; in
					// that case nothing is selected or shown.
					if (activity.groups.size() > activity.selectedGroup) {
						activity.groupAdapter.setActivePosition(activity.selectedGroup);
						activity.groupListView.setSelection(activity.selectedGroup);
						activity.groupAdapter.notifyDataSetChanged();
						if (activity.groups.get(activity.selectedGroup).users == null) {
							// 人员未加载时先请求加载，进度框在加载结果返回后关闭
							activity.loadDept(activity.groups.get(activity.selectedGroup).deptCode,
									activity.selectedGroup);
							break;
						}

						// activity.users is refilled in place, not reassigned, and the person
						// adapter built from it is created once and only notified afterwards.
						activity.users.clear();
						
						for (int j = 0; j < activity.groups.get(
								activity.selectedGroup).users.size(); j++) {
							activity.users.add(activity.groups.get(activity.selectedGroup).users
									.get(j));
						}
						if (activity.userAdapter == null) {
							activity.userAdapter = new ContactListAdapter(activity, activity.users);
							activity.userListView.setAdapter(activity.userAdapter);
						}else{
							activity.userAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			break;
		case 288:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 263:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			int position = msg.arg1;
			ArrayList deptUsers = (ArrayList) msg.obj;
			// arg1 is the department index, and a null list or an out-of-range index is dropped.
			// Example: with selectedGroup 2, a result for index 1 is only cached on groups[1], and
			// the visible list stays unchanged.
			if ((deptUsers != null)
					&& (activity.groups != null) 
					&& (position >= 0)
					&& (position < activity.groups.size())) {
				activity.groups.get(position).users = deptUsers;
				if (position == activity.selectedGroup) {

					activity.users.clear();
				
					for (int m = 0;; m++) {
						if (m >= activity.groups.get(activity.selectedGroup).users.size())
							break;
						activity.users.add(activity.groups.get(activity.selectedGroup).users.get(m));
					}
					if (activity.userAdapter == null) {
						activity.userAdapter = new ContactListAdapter(activity, activity.users);
						activity.userListView.setAdapter(activity.userAdapter);
					}else{
						activity.userAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 264:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
		}
	}
}
