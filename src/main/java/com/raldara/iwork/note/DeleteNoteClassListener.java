/*
 * Dialog button listener that asks the class list fragment to delete the class captured at
 * construction. The clicked button index is ignored, so any button it is attached to deletes.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

import com.raldara.iwork.module.NoteClassModel;

final class DeleteNoteClassListener implements
		DialogInterface.OnClickListener {
	final NoteClassListFragment fragment;

	DeleteNoteClassListener(NoteClassListFragment fragment, NoteClassModel classModel) {
		this.fragment = fragment;
		this.classModel = classModel;
	}
	private final NoteClassModel classModel;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NoteClassListFragment.deleteClass(fragment, classModel.getClassId());
	}
}
