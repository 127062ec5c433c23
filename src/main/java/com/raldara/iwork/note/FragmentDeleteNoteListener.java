/*
 * The positive-button handler of NoteListFragment's delete confirmation. It passes the id of the
 * long-pressed note to fragment.deleteNote, which sends the delete request.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

import com.raldara.iwork.module.NoteModel;

final class FragmentDeleteNoteListener implements DialogInterface.OnClickListener {
 final NoteListFragment fragment;
 private final NoteModel note;

 FragmentDeleteNoteListener(NoteListFragment fragment, NoteModel note) {
  this.fragment = fragment;
  this.note = note;
 }

 @Override
 public final void onClick(DialogInterface dialog, int which) {
  fragment.deleteNote(note.getNoteId());
 }
}
