/*
 * Handles the version-check response for MainActivity. It parses the JSON and compares the
 * installed version name with the server's app version, then posts the result to MainActivity's
 * handler. It sends 3 for a newer forced update, 1 for a newer optional update, 2 when the
 * installed version is current, and 0 with a text on any failure.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.net.ResponseCallback;
import com.raldara.iwork.module.IWork_AppVersion;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.support.json.ApiJsonParser;

final class VersionCheckListener implements ResponseCallback
{
    final MainActivity mainActivity;
    
    VersionCheckListener(final MainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public final void onError(final Throwable t) {
        // Code 0 carries an error text with the throwable's message appended.
        this.mainActivity.handler.sendMessage(this.mainActivity.handler.obtainMessage(0, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff1a" + t.getMessage()));
    }

    @Override
    public final void onSuccess(final String s, final int n) {
        try {
            final IWork_AppVersion appVersion = ApiJsonParser.parseAppVersion(s);
            // Versions are compared part by part as numbers, so "1.10" counts as newer than
            // "1.9".
            if (AppUtils.isVersionLower(AppUtils.getVersionName(this.mainActivity), appVersion.getApp().getAppVersion())) {
                // Only the exact string "1" marks a forced update; any other value, including
                // null, gives an optional one.
                if ("1".equals(appVersion.getApp().getIsUpdate())) {
                    this.mainActivity.handler.sendMessage(this.mainActivity.handler.obtainMessage(3, appVersion));
                }
                else {
                    this.mainActivity.handler.sendMessage(this.mainActivity.handler.obtainMessage(1, appVersion));
                }
            }
            else {
                // Code 2 carries no object, since there is nothing to show.
                this.mainActivity.handler.sendMessage(this.mainActivity.handler.obtainMessage(2));
            }
        }
        catch (Exception ex) {
            // A parse error, or any exception from the comparison such as a missing app record,
            // ends here with code 0.
            this.mainActivity.handler.sendMessage(this.mainActivity.handler.obtainMessage(0, "\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"));
            ex.printStackTrace();
        }
    }
}
