/*
 * The positive-button handler of the delete confirmation. It sends the id of the note captured at
 * construction to NoteListActivity.deleteNote for its activity.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

import com.raldara.iwork.module.NoteModel;

final class DeleteNoteListener implements DialogInterface.OnClickListener {
 final NoteListActivity activity;
 private final NoteModel note;

 DeleteNoteListener(NoteListActivity activity, NoteModel note) {
  this.activity = activity;
  this.note = note;
 }

 @Override
 public final void onClick(DialogInterface dialog, int which) {
  NoteListActivity.deleteNote(activity, note.getNoteId());
 }
}
