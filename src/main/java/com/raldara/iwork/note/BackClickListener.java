/*
 * Routes a click to the activity's onBackPressed, so the view behaves like the system back key.
 */
package com.raldara.iwork.note;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
 final NoteListActivity activity;

 BackClickListener(NoteListActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onClick(View v) {
  activity.onBackPressed();
 }
}
