/*
 * Click listener that ends the two-level selection screen, returning the selection map under the
 * "selected" extra with result code -1, which is Activity.RESULT_OK.
 */
package com.raldara.iwork.activity.contact;

import android.content.Intent;
import android.view.View;

final class Select2LevelConfirmListener implements View.OnClickListener {
	Select2LevelConfirmListener(
			Select2LevelListActivity activity) {
		this.activity = activity;
	}

	final Select2LevelListActivity activity;

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("selected", activity.selectedUsers);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
