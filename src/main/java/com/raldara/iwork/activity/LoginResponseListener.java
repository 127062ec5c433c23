/*
 * Handles the login server's JSON reply for LoginActivity and reports the outcome to its handler
 * as message codes. 259 carries the user on success, 260 carries an error text and 300 marks an
 * account that is no longer valid. On a success code it stores the user and enterprise settings,
 * blocks for five seconds, logs in to the XMPP server and, if that works, loads offline messages.
 * Every path ends in one handler message, and the message is only sent once that work is done.
 */
package com.raldara.iwork.activity;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.module.LoginResponseModel;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.SettingsUtil;

final class LoginResponseListener implements ResponseCallback {
    final LoginActivity loginActivity;

    LoginResponseListener(LoginActivity activity) {
        super();
        loginActivity = activity;
    }

	@Override
	public final void onSuccess(String json, int rAppId) {
		try {
            LoginResponseModel locLoginResponseModel = JSON.parseObject(json, LoginResponseModel.class);
            Integer retCode = locLoginResponseModel.getMsgCode();
            String erro = null;
            IWork_USER user = locLoginResponseModel.getUserVO();
            // Only a msgCode of exactly 0 counts as success; a null or any other code reports the
            // server's msg with 260.
            if (retCode != null && retCode.intValue() == 0) {
                if (user == null) {
                    erro = "查询用户信息失败";
                } else {
                    // An inactive account sends 300 and returns at once, so nothing is saved for
                    // it.
                    if (!user.isLogin()) {
                        loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(300, "您的帐号已失效！"));
                        return;
                    }
                }
                // A null user is not stored: the 260 below reports it.
                if (user != null) {
                    LoginActivity.saveLoginUser(loginActivity, user);
                }
                if (erro != null) {
                    // erro is set only when the user is null, so this branch reports the missing
                    // user rather than storing anything.
                    loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(260, erro));
                } else {
                    // 存储企业信息
                    SettingsUtil.putSetting(loginActivity.getApplicationContext(), "ENTERPRISE_ID", user.getEnterpriseId());
                    // Both enterprise keys are written before the XMPP login is tried, so they
                    // stay stored even if that login fails.
                    SettingsUtil.putSetting(loginActivity.getApplicationContext(), "ENTERPRISE_CODE", user.getEnterpriseNo());

                    // 等待5秒后再登陆服务器
                    try {
                        // An interrupt during the wait is swallowed, and the login still goes
                        // ahead.
                        Thread.sleep(5 * 1000);
                    } catch (Exception e) {

                    }
                    boolean isSuccess = false;
                    try {
                        // Offline messages are loaded only after a successful login. A
                        // RemoteException from either call is treated as a failed login.
                        isSuccess = XmppManager.getInstance(
                                loginActivity.getApplicationContext()).login();
                        //如果登陆成功加载离线信息
                        if (isSuccess) {
                            XmppManager.getInstance(loginActivity.getApplicationContext()).loadOfflineMessages();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        isSuccess = false;
                    }
                    if (!isSuccess) {
                          // sendToTarget posts the message to the same handler, just like
                          // sendMessage in the other branches.
                          loginActivity.handler.obtainMessage(260, "登陆服务器失败 ").sendToTarget();
                    } else {
                        loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(259, user));
                    }
                }
            } else {
                String msg = locLoginResponseModel.getMsg();
                loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(260, msg));
            }
        } catch (Exception e) {
            // Any exception in the parsing or steps above, including a null from JSON parsing,
            // ends here as a generic parse error with 260.
            loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(260, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
	}

	@Override
	public final void onError(Throwable throwable) {
		// The error text ends with the throwable's message, which prints as "null" when it has
		// none.
		loginActivity.handler.sendMessage(loginActivity.handler.obtainMessage(260, "获取数据失败："
                + throwable.getMessage()));
	}
}
