/*
 * Parses the note-class list response into NoteClassModel objects and posts the list to
 * AddNoteActivity's handler as what 4. Failures post what 0 with text instead.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.module.NoteClassModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.List;

final class NoteClassListCallback implements ResponseCallback {
 final AddNoteActivity activity;

 NoteClassListCallback(AddNoteActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   List<NoteClassModel> classes = ApiJsonParser.parseArray(json,
     NoteClassModel.class);
   activity.handler.sendMessage(activity.handler.obtainMessage(4,
     classes));
  } catch (Exception e) {
   // A parse exception sends a fixed retry hint. onError instead prefixes the network error's own
   // message.
   activity.handler.sendMessage(activity.handler.obtainMessage(0,
     "数据解析异常，请稍后重试"));
   e.printStackTrace();
  }
 }

 @Override
 public final void onError(Throwable error) {
  activity.handler.sendMessage(activity.handler.obtainMessage(0,
    "获取数据失败：" + error.getMessage()));
 }
}
