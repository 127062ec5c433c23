/*
 * Dialog button listener that passes its stored file path to AddNoteActivity.uploadAttachment for
 * its activity, whatever button index arrives.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

final class AudioInsertDialogListener implements
		DialogInterface.OnClickListener {

	final AddNoteActivity activity;

	private final String filePath;

	AudioInsertDialogListener(AddNoteActivity addNoteActivity, String s) {
		activity = addNoteActivity;
		filePath = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		AddNoteActivity.uploadAttachment(activity, filePath);
	}

}
