/*
 * Main-thread handler for Contact2LevelListActivity. Every message first dismisses the progress
 * dialog and drops its reference. Then 0x107 refreshes the user list, and 0x108 shows msg.obj as a
 * short toast.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.ContactListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

final class Contact2LevelListHandler extends Handler {
	final Contact2LevelListActivity activity;

	Contact2LevelListHandler(Contact2LevelListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			Contact2LevelListActivity.clearProgressDialog(activity);
		}

		switch (msg.what) {
		case 0x107:
			ArrayList<Serializable> users = (ArrayList<Serializable>) msg.obj;
			if (users != null) {
				// The list is refilled in place because the adapter was created on this same items
				// list. A null payload leaves the shown list as it was.
				activity.items.clear();
				activity.items.addAll(users);

				if (activity.userAdapter == null) {
					activity.userAdapter = new ContactListAdapter(activity, activity.items);
					activity.userListView.setAdapter(activity.userAdapter);
				} else {
					activity.userAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 0x108:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
