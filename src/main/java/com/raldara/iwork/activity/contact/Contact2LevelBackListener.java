/*
 * Click listener that finishes the Contact2LevelListActivity given to its constructor, whichever
 * view was clicked.
 */
package com.raldara.iwork.activity.contact;

import android.view.View;

final class Contact2LevelBackListener implements View.OnClickListener {
	final Contact2LevelListActivity activity;

	Contact2LevelBackListener(Contact2LevelListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		activity.finish();
	}
}
