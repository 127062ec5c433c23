/*
 * Parses the label list response into NoteLabelModel objects and posts the list to
 * NoteLabelFragment's handler as what 1. Parse errors and network errors post what 0 with text
 * instead.
 */
package com.raldara.iwork.note;

import com.raldara.iwork.module.NoteLabelModel;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

import java.util.List;

final class NoteLabelCallback implements ResponseCallback {
 final NoteLabelFragment fragment;

 NoteLabelCallback(NoteLabelFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public final void onSuccess(String json, int statusCode) {
  try {
   List<NoteLabelModel> data = ApiJsonParser.parseArray(json,
     NoteLabelModel.class);
   fragment.handler.sendMessage(fragment.handler.obtainMessage(1, data));
  } catch (Exception e) {
   // A parse exception carries a fixed retry hint. onError instead prefixes the network error's
   // message.
   fragment.handler.sendMessage(fragment.handler.obtainMessage(0,
     "数据解析异常，请稍后重试"));
   e.printStackTrace();
  }
 }

 @Override
 public final void onError(Throwable error) {
  fragment.handler.sendMessage(fragment.handler.obtainMessage(0,
    "获取数据失败：" + error.getMessage()));
 }
}
