/*
 * Main-thread handler for the two-level selection screen. Every message first dismisses and clears
 * the loading dialog. Code 263 then replaces the list items and sets up or refreshes the selection
 * adapter, 264 toasts msg.obj, and 24 updates the selected count. Code 25 takes a selection from a
 * deeper level, sends it on to IWorkApplication.uiHandler and closes the screen.
 */
package com.raldara.iwork.activity.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.adapter.ContactSelectAdapter;
import com.raldara.iwork.module.IM_USER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class Select2LevelListHandler extends Handler {

	Select2LevelListHandler(Select2LevelListActivity activity) {
		this.activity = activity;
	}

	final Select2LevelListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
			Select2LevelListActivity.clearLoadingDialog(this.activity);
		}

		ArrayList loadedItems;
		switch (msg.what) {
		case 263:
			loadedItems = (ArrayList) msg.obj;
			if (loadedItems != null) {
				// listItems is refilled in place, so the adapter, created once over listItems and
				// selectedUsers, only needs a notify.
				this.activity.listItems.clear();
				this.activity.listItems.addAll(loadedItems);
				if (this.activity.contactAdapter == null) {
					ListView listView = this.activity.contactListView;
					this.activity.contactAdapter = new ContactSelectAdapter(this.activity, this.activity.listItems, this.activity.selectedUsers);
					this.activity.contactListView.setAdapter(this.activity.contactAdapter);

				} else {
					this.activity.contactAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 264:
			Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 24:
			this.activity.noticeText.setText("已选中的人员" + this.activity.selectedUsers.size() + "人  如下（可删除）：");
			if (this.activity.contactAdapter != null) {
				this.activity.contactAdapter.notifyDataSetChanged();
			}
			break;
		case 25:
			HashMap selected = (HashMap) msg.obj;
			if (selected != null) {
				// Entries are copied one by one into the existing selectedUsers map, so the same
				// map passed to the adapter and sent to uiHandler carries the new selection.
				this.activity.selectedUsers.clear();
				for (Object item : selected.entrySet()) {
					Map.Entry entry = (Map.Entry) item;
					IM_USER user = (IM_USER) entry.getValue();
					String key = (String) entry.getKey();
					this.activity.selectedUsers.put(key, user);
				}
				this.activity.contactAdapter.notifyDataSetChanged();
				IWorkApplication.uiHandler.obtainMessage(25, this.activity.selectedUsers).sendToTarget();

				this.activity.finish();
			}
			break;
		}
	}
}
