/*
 * Forwards a click on its view to NotePageActivity.openAddNote, passing the activity it was
 * created with.
 */
package com.raldara.iwork.note;

import android.view.View;

final class NotePageActionListener implements View.OnClickListener {
 final NotePageActivity activity;

 NotePageActionListener(NotePageActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onClick(View v) {
  NotePageActivity.openAddNote(activity);
 }
}
