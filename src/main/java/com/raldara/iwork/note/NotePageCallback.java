/*
 * Parses a page-of-notes response and posts it to NoteListActivity's handler as what 1. A parse
 * exception posts what 0 with a fixed retry hint instead.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.module.NotePageModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class NotePageCallback implements ResponseCallback {
 final NoteListActivity activity;

 NotePageCallback(NoteListActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   NotePageModel pageModel = ApiJsonParser.parseNotePage(json);
   activity.handler.sendMessage(activity.handler.obtainMessage(1,
     pageModel));
  } catch (Exception e) {
   // This message is sent without arg1, so unlike a network failure it leaves the page number
   // unchanged.
   activity.handler.sendMessage(activity.handler.obtainMessage(0,
     "数据解析异常，请稍后重试"));
   e.printStackTrace();
  }
 }

 @Override
 public final void onError(Throwable error) {
  // arg1 1: the page was not fetched, so the handler takes the page number back
  activity.handler.sendMessage(activity.handler.obtainMessage(0, 1, 0,
    "获取数据失败：" + error.getMessage()));
 }
}
