/*
 * Submit listener for the two-level selection screen. When the "amount" extra is "1" and more than
 * one user is selected, it only shows a toast. Otherwise it sends the selection to
 * IWorkApplication.uiHandler as code 25 and finishes, and with no uiHandler it does nothing.
 */
package com.raldara.iwork.activity.contact;

import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;

final class Select2LevelSubmitListener implements View.OnClickListener {

	Select2LevelSubmitListener(Select2LevelListActivity activity) {
		this.activity = activity;
	}

	final Select2LevelListActivity activity;

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		String str = activity.getIntent().getStringExtra("amount");
		if (("1".equals(str)) && (activity.selectedUsers.size() > 1)) {
			Toast.makeText(activity, "此选项只能选择一人，请通过上拉按钮拉开列表删除至一人！", Toast.LENGTH_SHORT).show();
		}
		else if (IWorkApplication.uiHandler != null) {
			IWorkApplication.uiHandler.obtainMessage(25, activity.selectedUsers).sendToTarget();
			activity.finish();
		}

	}
}
