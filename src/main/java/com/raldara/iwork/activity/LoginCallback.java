package com.raldara.iwork.activity;

import com.alibaba.fastjson.JSON;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.module.LoginResponseModel;
import com.raldara.iwork.net.ResponseCallback;

/**
 * Checks the login state in the response. A user marked not logged in causes a logout, while a
 * null user or an error leaves the session alone.
 */
final class LoginCallback implements ResponseCallback {
    final PortalPageActivity activity;

    LoginCallback(PortalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String jsonData, int flag) {
        // jsonData must parse to an object. A null result would throw on the next line.
        LoginResponseModel loginResponse = JSON.parseObject(
                jsonData, LoginResponseModel.class);
        IWork_USER user = loginResponse.getUserVO();

        if (user != null && !user.isLogin()) {
            activity.exitHandler.sendMessage(activity.exitHandler.obtainMessage(
                    260, null));
            activity.logout();
        }
    }

    @Override
    public final void onError(Throwable error) {
    }
}
