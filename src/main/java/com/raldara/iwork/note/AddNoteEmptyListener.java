/*
 * A progress listener for AddNoteActivity whose onProgress is empty, so any progress values it
 * receives are dropped.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.net.ProgressListener;

final class AddNoteEmptyListener implements ProgressListener {
 final AddNoteActivity activity;

 AddNoteEmptyListener(AddNoteActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onProgress(long current) {
 }
}
