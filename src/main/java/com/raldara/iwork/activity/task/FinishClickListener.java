package com.raldara.iwork.activity.task;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the given activity on any click. It is used for the back image.
 */
final class FinishClickListener implements OnClickListener {
	final CreateTaskActivity activity;

	FinishClickListener(CreateTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * Notification that a view has been clicked.
	 *
	 * @param view
	 *            The view that was clicked.
	 */
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
