package com.raldara.iwork.activity;

import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.support.json.ApiJsonParser;

/**
 * Compares the installed version with the server's and posts to updateHandler: 3 or 1 when the
 * server is newer, 2 when not, 0 on failure.
 */
final class AppVersionCallback implements ResponseCallback {
    final PortalPageActivity activity;

    AppVersionCallback(PortalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String jsonData, int flag) {
        try {
            IWork_AppVersion appVersion = ApiJsonParser.parseAppVersion(jsonData);
            String localVersion = AppUtils.getVersionName(activity);
            String serverVersion = appVersion.getApp().getAppVersion();
            // Versions are compared part by part, so "1.10" is above "1.9".
            if (AppUtils.isVersionLower(localVersion, serverVersion)) {
                // An isUpdate of "1" sends 3, which the version handler treats as an expired
                // version.
                if ("1".equals(appVersion.getApp().getIsUpdate())) {
                    activity.updateHandler.sendMessage(activity.exitHandler.obtainMessage(
                            3, appVersion));
                } else {
                    activity.updateHandler.sendMessage(activity.exitHandler.obtainMessage(
                            1, appVersion));
                }
            } else {
                activity.updateHandler.sendMessage(activity.exitHandler.obtainMessage(
                        2));
            }
        } catch (Exception e) {
            activity.updateHandler.sendMessage(activity.exitHandler.obtainMessage(
                    0, "数据解析异常，请稍后重试"));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable error) {
        activity.updateHandler.sendMessage(activity.exitHandler.obtainMessage(
                0, "获取数据失败："
                        + error.getMessage()));
    }
}
