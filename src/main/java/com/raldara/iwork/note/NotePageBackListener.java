/*
 * Routes a click to NotePageActivity's onBackPressed, so the view acts like the system back key.
 */
package com.raldara.iwork.note;

import android.view.View;

final class NotePageBackListener implements View.OnClickListener {
 final NotePageActivity activity;

 NotePageBackListener(NotePageActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onClick(View v) {
  activity.onBackPressed();
 }
}
