/*
 * Reports the outcome of the share request to AddNoteActivity's handler, always as what 0 with
 * text. The text is either the server message, a success text or an error text.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class ShareResultCallback implements ResponseCallback {
 final AddNoteActivity activity;

 ShareResultCallback(AddNoteActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   final String msg = ApiJsonParser.extractMessage(json);
   // Only a null message counts as success here. An empty message is passed on as empty text.
   if (msg == null) {
    activity.handler.sendMessage(activity.handler.obtainMessage(0,
      "分享成功"));
   } else {
    activity.handler.sendMessage(activity.handler.obtainMessage(0,
      msg));
   }
  } catch (Exception e) {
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
