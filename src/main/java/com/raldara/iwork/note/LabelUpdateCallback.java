package com.raldara.iwork.note;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

/**
 * A label rename or delete: what 3 (reload the labels) on success, what 0 with the text otherwise.
 */
final class LabelUpdateCallback implements ResponseCallback {
 final NoteLabelFragment fragment;

 LabelUpdateCallback(NoteLabelFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   String msg = ApiJsonParser.extractMessage(json);
   fragment.handler.sendMessage(fragment.handler.obtainMessage(msg == null ? 3 : 0, msg));
  } catch (Exception e) {
   fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
   e.printStackTrace();
  }
 }

 @Override
 public final void onError(Throwable error) {
  fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "获取数据失败：" + error.getMessage()));
 }
}
