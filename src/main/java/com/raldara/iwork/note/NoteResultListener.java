/*
 * Turns a network response into a message on the fragment's handler. An empty extracted message is
 * sent as what 2 and a non-empty one as what 0. A parse exception or a failed request sends what 0
 * with a fixed error text. Each message goes through controller.handler, so the fragment handles
 * it on that handler's thread.
 */
package com.raldara.iwork.note;

import android.text.TextUtils;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class NoteResultListener implements
    ResponseCallback {
  final NoteClassListFragment controller;

  NoteResultListener(NoteClassListFragment controller) {
    this.controller = controller;
  }

  @Override
  public final void onSuccess(String result, int stateCode) {
    try {
      String msg = ApiJsonParser.extractMessage(result);
      // TextUtils.isEmpty is true for both null and "", so either takes the what-2 branch and is
      // carried along as obj.
      if (TextUtils.isEmpty(msg)) {
        controller.handler
            .sendMessage(controller.handler.obtainMessage(
                2, msg));
      } else {
        controller.handler
            .sendMessage(controller.handler.obtainMessage(
                0, msg));
      }
    } catch (Exception e) {
      // Any exception from extractMessage ends here, so the fragment sees a what-0 message in
      // place of no message at all.
      controller.handler.sendMessage(controller.handler
          .obtainMessage(0, "数据解析异常，请稍后重试"));
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(Throwable error) {
    // getMessage() may be null, in which case string concatenation appends the text "null".
    controller.handler.sendMessage(controller.handler
        .obtainMessage(0, "获取数据失败："
            + error.getMessage()));
  }
}
