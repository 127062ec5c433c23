/*
 * A clickable span over an attachment reference in a note's text. Sources that start with "audio:"
 * toggle playback in AddNoteActivity, and any other source opens its cached file with a default
 * app.
 */
package com.raldara.iwork.note;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;

import java.io.File;

final class AttachmentSpan extends ClickableSpan {
 final AddNoteActivity activity;
 private final String source;
 private final TextView textView;

 AttachmentSpan(AddNoteActivity activity, TextView textView, String source) {
  this.textView = textView;
  this.source = source;
  this.activity = activity;
 }

 @Override
 public final void onClick(View widget) {
  String filePath = "";
  try {
   textView.setCursorVisible(false);
   System.out.println("image_src=>" + source);
   // The prefix is stripped to get the cached file name, so "audio:a.amr" becomes "a.amr". A click
   // while the player is playing stops it instead of starting it again.
   if (source.startsWith("audio:")) {
    String fileName = source.replaceFirst("audio:", "");
    filePath = AppStorage.buildCachedFilePath(fileName);
    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
     activity.stopPlaying();
    } else {
     AddNoteActivity.playAudio(activity, filePath);
    }
   } else {
    filePath = AppStorage.buildCachedFilePath(source);
    if (!TextUtils.isEmpty(filePath)) {
     // File.length() is 0 for a file that does not exist, so a missing cache entry opens nothing.
     File target = new File(filePath);
     // 文件大于10字节时用默认应用打开
     if (target.length() > 10) {
      AppUtils.openFile(activity.getApplicationContext(),
        target.getAbsolutePath());
     }
    }
   }
  } catch (Exception e) {
  }
 }
}
