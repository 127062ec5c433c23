/*
 * Click listener that finishes the Contact3LevelListActivity given to its constructor, whichever
 * view was clicked.
 */
package com.raldara.iwork.activity.contact;

import android.view.View;

final class Contact3LevelBackListener implements View.OnClickListener {
	final Contact3LevelListActivity activity;

	Contact3LevelBackListener(Contact3LevelListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		activity.finish();
	}
}
