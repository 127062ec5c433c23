package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;

import com.raldara.iwork.module.IWork_AppVersion;

/**
 * Version check results. 3 marks the version expired and then takes 1's path to show the upgrade
 * dialog. 2 does nothing.
 */
final class VersionCheckHandler extends Handler {
    final PortalPageActivity activity;

    VersionCheckHandler(PortalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 3:
                // Static, and nothing here clears it, so later messages also show the dialog as
                // expired.
                PortalPageActivity.versionExpired = true;
                // fall through
            case 1:
                // While the activity is not resumed, the version is dropped, not queued, and no
                // dialog appears.
                if (activity.resumed) {
                    IWork_AppVersion appVersion = (IWork_AppVersion) message.obj;
                    if (appVersion != null) {
                        activity.showUpgradeDialog(appVersion, PortalPageActivity.versionExpired);
                    }
                }
                break;

            case 2:
                if (!activity.resumed) {
                }
                break;

            default:
                break;
        }
    }
}
