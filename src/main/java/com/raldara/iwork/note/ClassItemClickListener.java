/*
 * Handles taps on a class row's menu view by opening that row's options through the handler's
 * fragment.
 */
package com.raldara.iwork.note;

import android.view.View;

final class ClassItemClickListener implements
		android.view.View.OnClickListener {

	final ClassListHandler parent;

	ClassItemClickListener(ClassListHandler classListHandler) {
		parent = classListHandler;
	}

	public final void onClick(View view) {
		NoteClassListFragment.showClassOptions(parent.fragment, view);
	}

}
