/*
 * Handles taps on the class list's footer row by opening the class-name dialog for the handler's
 * fragment, passing a null class id.
 */
package com.raldara.iwork.note;

import android.view.View;

final class AddClassFooterClickListener implements
		android.view.View.OnClickListener {

	final ClassListHandler parent;

	AddClassFooterClickListener(ClassListHandler classListHandler) {
		parent = classListHandler;
	}

	public final void onClick(View view) {
		NoteClassListFragment.showClassNameDialog(parent.fragment, null);
	}

}
