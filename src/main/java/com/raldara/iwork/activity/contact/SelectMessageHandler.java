/*
 * Applies results from background work to SelectActivity, chosen by message code. Codes 288 and
 * 264 show the message text as a toast. Code 287 installs the department list and picks the
 * starting department, and 263 stores one department's loaded users, showing them if that
 * department is selected. Code 24 refreshes the selected-count text, and 25 replaces the selection
 * and hands it back through returnSelection. The activity's fields are the shared state, read and
 * written directly here.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.ContactSelectAdapter;
import com.raldara.iwork.adapter.DeptMenuAdapter;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.util.SettingsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 人员选择消息处理
 * 
 */
final class SelectMessageHandler extends Handler {
	
	final SelectActivity activity;
	
	SelectMessageHandler(SelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Every message, whatever its code, first dismisses the loading dialog and nulls the
		// field, so no dialog outlives a reply.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		switch (msg.what) {
		case 288:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 287:// 获取部门列表并设置列表数据
			// msg.obj is taken as the department list; a null list skips all selection and adapter
			// work and goes straight to the closing break.
			activity.deptList = (ArrayList<IM_DEPT>) msg.obj;
			if (activity.deptList != null) {
				String dept = SettingsUtil.getSetting(activity,
						"userdept", "");
				// The department whose name equals the saved setting userdept becomes
				// selectedGroup; for example, a saved name matching entry 2 sets it to 2. With no
				// match, selectedGroup keeps its earlier value.
				for (int i = 0; i < activity.deptList.size(); i++) {
					if (dept.equals(activity.deptList.get(i).deptName)) {
						activity.selectedGroup = i;
						break;
					}
				}
				// -1 means nothing chosen yet. The fallback to the first department applies only
				// to a non-empty list, so an empty list keeps -1 and the bounds check below skips
				// user display.
				if (activity.selectedGroup == -1 && activity.deptList.size() > 0) {
					activity.selectedGroup = 0;
				}
				if (activity.deptList != null) {
					activity.groupAdapter = new DeptMenuAdapter(activity, activity.deptList);
					activity.groupAdapter.setActiveViewListener(activity);
					activity.groupList.setAdapter(activity.groupAdapter);
					if(activity.selectedGroup >= 0 && activity.selectedGroup < activity.deptList.size()){
						activity.groupAdapter.setActivePosition(activity.selectedGroup);
						activity.groupList.setSelection(activity.selectedGroup);
						activity.groupAdapter.notifyDataSetChanged();
						// Users are fetched per department on demand: a null users list starts
						// loadDeptUsers with the department code and index, and the case ends
						// without touching the user list.
						if(activity.deptList.get(activity.selectedGroup).users == null){
							activity.loadDeptUsers(activity.deptList.get(activity.selectedGroup).deptCode, activity.selectedGroup);
							// 加载中，保留加载对话框
							break;
						}else{
							// displayList is the list handed to the adapter when it is created, so
							// it is refilled in place and the adapter is notified instead of being
							// rebuilt.
							activity.displayList.clear();
							for (int i = 0; i < activity.deptList.get(activity.selectedGroup).users.size(); i++) {
								activity.displayList.add(activity.deptList.get(activity.selectedGroup).users.get(i));
							}
							if (activity.userListAdapter == null) {
								activity.userListAdapter = new ContactSelectAdapter(activity, activity.displayList, activity.selectedUsers);
								activity.contactUserList.setAdapter(activity.userListAdapter);
							} else {
								activity.userListAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			break;
		case 263:// 加载部门员工列表
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			// arg1 names the department the users belong to; a null user list, a null department
			// list or an out-of-range index drops the reply.
			int index = msg.arg1;
			ArrayList<Serializable> users = (ArrayList<Serializable>) msg.obj;
			if (users != null && activity.deptList != null &&
					index >= 0 && index < activity.deptList.size()) {
				activity.deptList.get(index).users = users;
				// Users are cached on the department either way but displayed only if it is still
				// the selected one, so a late reply for a department already left does not
				// overwrite the visible list.
				if (index == activity.selectedGroup) {
					activity.displayList.clear();
					for (int i = 0; i < activity.deptList.get(activity.selectedGroup).users.size(); i++) {
						activity.displayList.add(activity.deptList.get(activity.selectedGroup).users.get(i));
					}
					if (activity.userListAdapter == null) {
						activity.userListAdapter = new ContactSelectAdapter(activity, activity.displayList, activity.selectedUsers);
						activity.contactUserList.setAdapter(activity.userListAdapter);
					} else {
						activity.userListAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 264:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			Toast.makeText(activity, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 24:// 刷新人员列表
			// The count comes from selectedUsers at the time of the message; for example, three
			// entries give 已选中的人员3人  如下（可删除）：.
			activity.noticeText.setText("已选中的人员"
					+ activity.selectedUsers.size() + "人  如下（可删除）：");
			if (activity.userListAdapter != null) {
				activity.userListAdapter.notifyDataSetChanged();
			}
			break;
		case 25:
			// The map in msg.obj replaces selectedUsers entry by entry, keyed by user id; a null
			// map changes nothing and skips returnSelection.
			HashMap<String, IM_USER> tempUserMap = (HashMap<String, IM_USER>) msg.obj;
			if (tempUserMap != null) {
				activity.selectedUsers.clear();
				Set<Map.Entry<String, IM_USER>> useritem = tempUserMap
						.entrySet();
				for (Map.Entry<String, IM_USER> userentry : useritem) {
					IM_USER user = userentry.getValue();
					String userid = userentry.getKey();
					activity.selectedUsers.put(userid, user);
				}
				if (activity.userListAdapter != null) {
					activity.userListAdapter.notifyDataSetChanged();
				}
				// Called only after the new selection is in place, so returnSelection sees the
				// replaced map.
				activity.returnSelection();
			}
			break;
		default:
			break;
		}
	}
}
