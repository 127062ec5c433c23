/*
 * A completion listener for AddNoteActivity's media player. onCompletion is empty, so the end of
 * playback triggers no action here.
 */
package com.raldara.iwork.note;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
 final AddNoteActivity activity;

 AudioCompletionListener(AddNoteActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onCompletion(MediaPlayer mp) {
 }
}
