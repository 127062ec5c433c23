/*
 * Handles the choice made in a class's options dialog. Index 0 asks to confirm deleting that
 * class. Any other index opens the rename dialog with the class id. The dialog is dismissed in
 * both cases.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

import com.raldara.iwork.module.NoteClassModel;

final class ClassOptionsListener implements
		android.content.DialogInterface.OnClickListener {

	final NoteClassListFragment fragment;
	private final NoteClassModel classModel;

	ClassOptionsListener(NoteClassListFragment notelistfragment,
						 NoteClassModel model) {
		super();
		fragment = notelistfragment;
		classModel = model;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		if (i == 0)
			NoteClassListFragment.confirmDeleteClass(fragment,
					classModel.getClassId());
		else
			NoteClassListFragment.showClassNameDialog(fragment,
					classModel.getClassId());
		dialoginterface.dismiss();
	}

}
