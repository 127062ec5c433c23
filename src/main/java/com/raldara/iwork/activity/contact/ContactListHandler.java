/*
 * Main-thread handler that turns load results into ContactListActivity list state. 0x11f carries
 * the department list: it picks the department whose name matches the saved "userdept" setting, or
 * else the first one, and shows it in the group menu. It then either shows that department's
 * cached users or calls loadDept to fetch them. 0x107 carries one department's users, with the
 * department's index in arg1; it stores them on that department and refreshes the user list only
 * if that index is still selected. 0x108 and 0x120 toast msg.obj. Every path dismisses the
 * progress dialog except the 0x11f path that starts a department load.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.ContactListAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.module.IM_DEPT;

import java.io.Serializable;
import java.util.ArrayList;

final class ContactListHandler extends Handler {
	final ContactListActivity activity;

	ContactListHandler(ContactListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		int whatId = msg.what;

		switch (whatId) {
		case 0x11f:
			activity.groups = (ArrayList<IM_DEPT>) msg.obj;
			if (activity.groups != null) {
				String dept;
				String userdept = SettingsUtil.getSetting(activity, "userdept", "");

				// The first department whose deptName equals the saved setting wins, so later
				// duplicates are ignored.
				for (int i = 0; i < activity.groups.size(); i++) {
					dept = ((IM_DEPT) activity.groups.get(i)).deptName;
					if (userdept.equals(dept)) {
						activity.selectedGroup = i;
						break;
					}
				}
				// selectedGroup is not reset before the search, so a value kept from earlier
				// survives when no name matches. Only -1 falls back to the first department.
				if (activity.selectedGroup == -1 && activity.groups.size() > 0) {
					activity.selectedGroup = 0;
				}

				if (activity.groups.size() > 0) {
					activity.groupAdapter = new DeptMenuAdapter(activity, activity.groups);
					activity.groupListView.setAdapter(activity.groupAdapter);
					// Guards against a kept selectedGroup past the end of the new list. For
					// example, with 5 selected and only 3 departments, the user list is left
					// untouched.
					if (activity.groups.size() > activity.selectedGroup) {
						activity.groupAdapter.setActivePosition(activity.selectedGroup);
						activity.groupListView.setSelection(activity.selectedGroup);
						activity.groupAdapter.notifyDataSetChanged();
						ArrayList<Serializable> users = activity.groups.get(activity.selectedGroup).users;
						if (users != null) {
							// Users are copied one by one into activity.users, the list the user
							// adapter was built on, so the department's own list stays a separate
							// object.
							activity.users.clear();
							for (int i = 0; i < activity.groups.get(activity.selectedGroup).users.size(); i++) {
								activity.users.add(activity.groups.get(activity.selectedGroup).users.get(i));
							}
							if (activity.userAdapter == null) {
								activity.userAdapter = new ContactListAdapter(activity, activity.users);
								activity.userListView.setAdapter(activity.userAdapter);
							} else {
								activity.userAdapter.notifyDataSetChanged();
							}
						} else {
							// Users are not loaded yet, so a request goes out with the department
							// index. The break skips the dismissal below, so the progress dialog
							// stays up until a later message clears it.
							activity.loadDept(activity.groups.get(activity.selectedGroup).deptCode, activity.selectedGroup);
							break;
						}
					}
				}
			}
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			break;
		case 0x120:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 0x107:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			int arg1 = msg.arg1;
			ArrayList<Serializable> users = (ArrayList<Serializable>) msg.obj;

			// 需要先把返回值给相应的department
			if (users != null) {
				// arg1 is the index the request was sent with, and out-of-range indexes are
				// dropped. The users are stored on the department even if another one is now
				// selected, so they stay cached for later.
				if (activity.groups != null && (arg1 >= 0 && arg1 < activity.groups.size())) {
					activity.groups.get(arg1).users = users;
					if (arg1 == activity.selectedGroup) {
						activity.users.clear();
						for (int i = 0; i < activity.groups.get(activity.selectedGroup).users.size(); i++) {
							activity.users.add(activity.groups.get(activity.selectedGroup).users.get(i));
						}

						if (activity.userAdapter == null) {
							activity.userAdapter = new ContactListAdapter(activity, activity.users);
							activity.userListView.setAdapter(activity.userAdapter);
						} else {
							activity.userAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			break;
		case 0x108:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
