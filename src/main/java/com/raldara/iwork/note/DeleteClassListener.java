/*
 * Positive button of the delete confirmation: sends the delete request for the class id this
 * listener was built with, whatever the button index.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

final class DeleteClassListener implements
		android.content.DialogInterface.OnClickListener {

	final NoteClassListFragment fragment;
	private final String classId;

	DeleteClassListener(NoteClassListFragment notelistfragment, String s) {
		super();
		fragment = notelistfragment;
		classId = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		NoteClassListFragment.deleteClass(fragment, classId);
	}

}
