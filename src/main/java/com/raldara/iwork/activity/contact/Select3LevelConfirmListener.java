/*
 * Click listener that closes the three-level selection screen and returns the selection map under
 * the "selected" extra with result -1, which is Activity.RESULT_OK.
 */
package com.raldara.iwork.activity.contact;

import android.content.Intent;
import android.view.View;

final class Select3LevelConfirmListener implements View.OnClickListener {

	Select3LevelConfirmListener(Select3LevelListActivity activity) {
		this.activity = activity;
	}

	final Select3LevelListActivity activity;

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("selected", this.activity.selectedUsers);
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
