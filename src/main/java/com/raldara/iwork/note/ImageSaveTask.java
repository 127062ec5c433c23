/*
 * A background task for AddNoteActivity that loads an image file and hands the bitmap back to
 * ImageUtil.saveBitmap under the same path. It then posts message 3 to the activity's handler one
 * second later.
 */
package com.raldara.iwork.note;

import android.graphics.Bitmap;

import com.b.a.c.a.d;
import com.raldara.iwork.util.ImageUtil;

import java.io.File;

final class ImageSaveTask extends d<File> {
 private final String fileName;
 private final String filePath;
 final AddNoteActivity activity;

 ImageSaveTask(AddNoteActivity activity, String fileName, String filePath) {
  this.activity = activity;
  this.fileName = fileName;
  this.filePath = filePath;
 }

 @Override
 public final void a() {
  // The suffix test is case-sensitive, so "a.JPG" skips the image step and only posts the delayed
  // message.
  if (fileName.endsWith(".jpg") || fileName.endsWith(".png")
    || fileName.endsWith(".jpeg")) {
   Bitmap bitmap = ImageUtil.loadBitmap(filePath);
   try {
    ImageUtil.saveBitmap(bitmap, filePath);
    activity.handler.sendMessageDelayed(
      activity.handler.obtainMessage(3), 1000);
   } catch (Exception e) {
    e.printStackTrace();
   } finally {
    if (bitmap != null && !bitmap.isRecycled()) {
     bitmap.recycle();
    }
   }
  } else {
   activity.handler.sendMessageDelayed(
     activity.handler.obtainMessage(3), 1000);
  }
 }
}
