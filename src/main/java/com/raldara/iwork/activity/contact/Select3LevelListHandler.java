/*
 * Main-thread handler for the three-level selection screen that keeps its list and selection in
 * step with loader and child results, and passes a finished selection through parentHandler to the
 * level that opened it.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.adapter.ContactSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles results for the three-level selection list: 263 items loaded, 264 failure text, 24
 * selection changed, 25 selection submitted on a deeper level.
 */
final class Select3LevelListHandler extends Handler {

	Select3LevelListHandler(Select3LevelListActivity activity) {
		this.activity = activity;
	}

	final Select3LevelListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		// Every message, even an unknown code, dismisses the loading dialog and clears it through
		// clearLoadingDialog before the switch.
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
			Select3LevelListActivity.clearLoadingDialog(this.activity);
		}

		ArrayList loadedItems;
		switch (msg.what) {
		case 263:
			loadedItems = (ArrayList) msg.obj;
			if (loadedItems != null) {
				// displayList is refilled in place, and the adapter made from it with
				// selectedUsers is created only once; later loads only notify it.
				this.activity.displayList.clear();
				this.activity.displayList.addAll(loadedItems);
				if (this.activity.userListAdapter == null) {
					ListView listView = this.activity.contact2LevelUserList;
					this.activity.userListAdapter = new ContactSelectAdapter(this.activity, this.activity.displayList, this.activity.selectedUsers);
					this.activity.contact2LevelUserList.setAdapter(this.activity.userListAdapter);

				} else {
					this.activity.userListAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 264:
			Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 24:
			this.activity.noticeText.setText("已选中的人员" + this.activity.selectedUsers.size() + "人  如下（可删除）：");
			if (this.activity.userListAdapter != null) {
				this.activity.userListAdapter.notifyDataSetChanged();
			}
			break;
		case 25:
			// Takes the deeper level's selection and passes it up to the level that started this one.
			if (msg.obj != null) {
				// The incoming map is copied first so that the clear on the next line cannot empty
				// it, even when it is selectedUsers itself.
				HashMap selected = new HashMap((HashMap) msg.obj);
				this.activity.selectedUsers.clear();
				this.activity.selectedUsers.putAll(selected);
				// Pointing serviceHandler back at parentHandler makes the next
				// Select3LevelSubmitListener submission go to the level that started this one.
				IWorkApplication.serviceHandler = this.activity.parentHandler;
				this.activity.parentHandler.obtainMessage(25, this.activity.selectedUsers).sendToTarget();
				this.activity.finish();
			}
			break;
		}
	}
}
