package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.support.json.ApiJsonParser;

/**
 * Turns the user-info response into handler messages: 19 with the parsed user, or 260 with an
 * error text.
 */
final class UserInfoCallback implements ResponseCallback {
    final PersonalInfoActivity activity;

    UserInfoCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response, int statusCode) {
        // Any parse failure, runtime ones included, becomes a 260 message instead of escaping the
        // callback.
        try {
            IWork_USER user = ApiJsonParser.parseUserJson(response);
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    19, user));
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    260, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // The text includes the throwable's message, which may be "null".
        activity.handler.sendMessage(activity.handler.obtainMessage(
                260, "获取数据失败："
                        + error.getMessage()));
    }
}
