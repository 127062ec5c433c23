/*
 * Forwards a click on its view to NoteListActivity.openAddNote, passing the activity it was built
 * with.
 */
package com.raldara.iwork.note;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
 final NoteListActivity activity;

 ActionClickListener(NoteListActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onClick(View v) {
  NoteListActivity.openAddNote(activity);
 }
}
