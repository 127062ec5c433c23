/*
 * Applies a class picked from a list dialog to the note activity: index i is read from
 * activity.classes, whose order must match the dialog items, then the id and shown name are set.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

import com.raldara.iwork.module.NoteClassModel;

final class ClassPickListener implements
		DialogInterface.OnClickListener {

	final AddNoteActivity activity;

	ClassPickListener(AddNoteActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		NoteClassModel model = (NoteClassModel)activity.classes.get(i);
		activity.classId = model.getClassId();
		activity.classView.setText(model.getClassName());
		dialoginterface.dismiss();
	}

}
