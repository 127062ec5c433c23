/*
 * Main-thread handler for Contact3LevelListActivity. Every message first dismisses the progress
 * dialog and drops its reference. Then 0x107 refreshes the department's user list, and 0x108 shows
 * msg.obj as a short toast.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldara.iwork.adapter.ContactListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

final class Contact3LevelListHandler extends Handler {
	final Contact3LevelListActivity activity;

	Contact3LevelListHandler(Contact3LevelListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			Contact3LevelListActivity.clearProgressDialog(activity);
		}

		switch (msg.what) {
		case 0x107:
			ArrayList<Serializable> deptusers = (ArrayList<Serializable>) msg.obj;
			if (deptusers != null) {
				// The list is refilled in place because the adapter was created on this same items
				// list. A null payload changes nothing.
				activity.items.clear();
				activity.items.addAll(deptusers);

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
