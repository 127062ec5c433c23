/*
 * Parses a page-of-notes response and posts it to NoteListFragment's handler as what 1. A parse
 * exception posts what 0 with a fixed retry hint instead.
 */
package com.raldara.iwork.note;

import android.util.Log;

import com.raldara.iwork.module.NotePageModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class NotePageFragmentCallback implements ResponseCallback {
 final NoteListFragment fragment;

 NotePageFragmentCallback(NoteListFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   NotePageModel pageModel = ApiJsonParser.parseNotePage(json);
   fragment.handler.sendMessage(fragment.handler.obtainMessage(1,
     pageModel));
  } catch (Exception e) {
   // This message is sent with arg1 at 0, so a parse failure keeps currentPage as it is. The
   // exception message is also logged under the "parseerror" tag.
   fragment.handler.sendMessage(fragment.handler.obtainMessage(0,
     "数据解析异常，请稍后重试"));
   Log.e("parseerror", new StringBuilder(String.valueOf(e.getMessage()))
     .toString());
   e.printStackTrace();
  }
 }

 @Override
 public final void onError(Throwable error) {
  // arg1 1: the page was not fetched, so the handler takes the page number back
  fragment.handler.sendMessage(fragment.handler.obtainMessage(0, 1, 0,
    "获取数据失败：" + error.getMessage()));
 }
}
