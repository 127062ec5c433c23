package com.raldara.iwork.activity;

import android.view.View;

/**
 * Finishes the owning activity on click. It holds no other state.
 */
final class CloseActivityListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	CloseActivityListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
