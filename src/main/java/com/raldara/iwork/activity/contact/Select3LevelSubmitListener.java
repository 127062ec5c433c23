/*
 * Submit listener for the three-level selection screen. With an "amount" extra of "1" and more
 * than one user selected, it shows a long toast and keeps the screen open. Otherwise it posts the
 * selection as code 25 to IWorkApplication.serviceHandler and finishes, doing nothing when that
 * handler is null.
 */
package com.raldara.iwork.activity.contact;

import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;

final class Select3LevelSubmitListener implements View.OnClickListener {

	Select3LevelSubmitListener(Select3LevelListActivity activity) {
		this.activity = activity;
	}

	final Select3LevelListActivity activity;

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		String str = this.activity.getIntent().getStringExtra("amount");
		if (("1".equals(str)) && (this.activity.selectedUsers.size() > 1)) {
			Toast.makeText(this.activity, "此选项只能选择一人，请通过上拉按钮拉开列表删除至一人！", Toast.LENGTH_LONG).show();
		}
		else if (IWorkApplication.serviceHandler != null) {
			IWorkApplication.serviceHandler.obtainMessage(25, this.activity.selectedUsers).sendToTarget();
			this.activity.finish();
		}

	}
}
