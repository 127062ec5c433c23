/*
 * Handles group creation and member updates for CreateGroupActivity on the UI thread, first
 * closing any showing loading dialog. It shows a failure toast for 0, or for 1 with a result of 0.
 * A non-zero result under 1 returns to the group list, and 4111 binds or refreshes the member
 * grid.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CreateGroupHandler extends Handler {
	final CreateGroupActivity activity;

	CreateGroupHandler(CreateGroupActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 0:
			Toast failedToast = Toast.makeText(activity, "创建群组失败！",
					Toast.LENGTH_SHORT);
			failedToast.show();
			break;
		case 1:
			// msg.obj must be an Integer here; a null would throw when unboxed.
			if ((Integer) msg.obj == 0) {
				Toast resultFailedToast = Toast.makeText(activity, "创建群组失败！",
						Toast.LENGTH_SHORT);
				resultFailedToast.show();
			} else {
				Toast successToast = Toast.makeText(activity, "创建群组成功！",
						Toast.LENGTH_SHORT);
				successToast.show();
				Intent intent = new Intent(activity,
						GroupListActivity.class);
				// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing GroupListActivity in
				// the task is brought forward and the activities above it are closed.
				intent.addFlags(67108864);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 4111:
			// The adapter is built once, on the first 4111, over the activity's members list.
			// Later messages only redraw it, so that same list must be changed in place.
			if (activity.memberAdapter == null) {
				activity.memberAdapter = new GroupMemberAdapter(
						activity, activity,
						activity.members);
				activity.memberGrid
						.setAdapter(activity.memberAdapter);
			} else {
				activity.memberAdapter.notifyDataSetChanged();
			}
		}

	}
}
