/*
 * Right menu button of the note screen, switching between viewing and saving. In view mode (isNew
 * false), a tap switches to edit mode, redraws the note and relabels the button. In edit mode, it
 * copies the title, the content converted to HTML and the label text into activity.note, creating
 * a model if none exists, then calls saveNote with them.
 */
package com.raldara.iwork.note;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.raldara.iwork.module.NoteModel;

final class SaveEditClickListener implements
		android.view.View.OnClickListener {

	final AddNoteActivity activity;

	SaveEditClickListener(AddNoteActivity addNoteActivity) {
		activity = addNoteActivity;
	}

	public final void onClick(View view) {
		if (!activity.isNew) {
			activity.isNew = !activity.isNew;
			activity.showNote(activity.note);
			TextView textview = activity.rightMenu;
			String s;
			if (activity.isNew)
				s = "\u4FDD\u5B58";
			else
				s = "\u7F16\u8F91";
			textview.setText(s);
			return;
		}
		if (activity.note == null)
			activity.note = new NoteModel();
		activity.note.setNoteTitle(activity.titleEdit.getText().toString());
		activity.note
				.setNoteContent(AddNoteActivity.formatContentHtml(Html
						.toHtml(activity.contentEdit.getText())));
		activity.labelText = activity.labelsEdit.getText().toString();
		AddNoteActivity.saveNote(activity, activity.note.getNoteId(),
				activity.note.getNoteTitle(), activity.note.getNoteContent(),
				activity.labelText);
	}

}
