/*
 * Turns the delete response into messages for NoteListFragment's handler. An empty server message
 * means success and is sent as what 2, while a non-empty message goes out as error text with what
 * 0.
 */
package com.raldara.iwork.note;

import android.text.TextUtils;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class DeleteNoteFragmentCallback implements ResponseCallback {
 final NoteListFragment fragment;

 DeleteNoteFragmentCallback(NoteListFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   final String msg = ApiJsonParser.extractMessage(json);
   if (TextUtils.isEmpty(msg)) {
    fragment.handler.sendMessage(fragment.handler.obtainMessage(2, msg));
   } else {
    fragment.handler.sendMessage(fragment.handler.obtainMessage(0, msg));
   }
  } catch (Exception e) {
   // A parse exception sends a fixed retry hint instead of the raw exception text.
   fragment.handler.sendMessage(fragment.handler.obtainMessage(0,
     "数据解析异常，请稍后重试"));
   e.printStackTrace();
  }
 }

 @Override
 public final void onError(Throwable error) {
  // A network failure sends the error's own message after a fixed prefix, also as what 0.
  fragment.handler.sendMessage(fragment.handler.obtainMessage(0,
    "获取数据失败：" + error.getMessage()));
 }
}
