package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Collections;

/**
 * Handles contact list events: 0 shows an error, 1 shows the loaded list, 2 confirms a deletion, 4
 * starts a presence refresh.
 */
final class ContactsHandler extends Handler {
	final ContactsActivity activity;

	ContactsHandler(ContactsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading indicator is dismissed for every message code.
		activity.dismissLoading();
		if (msg.what == 0) {
			String text = "获取数据失败";
			if (msg.obj != null) {
				text = msg.obj.toString();
			}

			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
		} else if (msg.what == 1) {
			// The list is sorted by online state before display, so available users come first.
			Collections.sort(activity.contactList, new OnlineStatusComparator());
			// The adapter is created once and then only notified on later loads.
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			} else {
				activity.listAdapter = new ContactsListAdapter(
						activity.getApplicationContext(),
						activity.contactList);
				activity.favList
						.setAdapter(activity.listAdapter);
			}

			// reload the contacts again in five seconds
			activity.handler.sendEmptyMessageDelayed(4, 5000L);
		} else if (msg.what == 2) {
			Toast deletedToast = Toast.makeText(activity, "删除成功",
					Toast.LENGTH_SHORT);
			deletedToast.show();
			// This needs listAdapter to exist already, meaning a list must have loaded before a
			// delete is confirmed.
			activity.listAdapter
					.removeUser(activity.selectedUser);
		} else if (msg.what == 4) {
			// The presence refresh runs on a new thread. Each success posts 1, which schedules 4
			// again, so refreshes repeat while they succeed.
			ContactsRefreshRunnable refreshRunnable = new ContactsRefreshRunnable(this);
			(new Thread(refreshRunnable)).start();
		}

	}
}
