/*
 * Response callback that turns each outcome into a message for EditPersonInfoActivity's handler:
 * 16 when the response carries no message text, otherwise 0 with that text. Parse failures and
 * request errors also become code 0 with an explanatory text, so the UI has a single failure path.
 */
package com.raldara.iwork.activity;

import android.text.TextUtils;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

final class PasswordChangeCallback implements ResponseCallback {
    final EditPersonInfoActivity activity;

    PasswordChangeCallback(EditPersonInfoActivity editPersonInfoActivity) {
        activity = editPersonInfoActivity;
    }

    @Override
    public final void onSuccess(String result, int status) {
        try {
            String flag = ApiJsonParser.extractMessage(result);
            if (TextUtils.isEmpty(flag))
                activity.handler.sendMessage(activity.handler.obtainMessage(16));
            else
                activity.handler.sendMessage(activity.handler.obtainMessage(0, flag));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable error) {
        activity.handler.sendMessage(activity.handler.obtainMessage(0,
                "获取数据失败：" + error.getMessage()));
    }
}
