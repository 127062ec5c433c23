/*
 * Shows the upgrade prompt for version-check results posted by VersionCheckListener. Code 3 is a
 * forced update, 1 is an optional one and 2 means no update. The pending forceUpdate flag lives on
 * MainActivity between messages.
 */
package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;

import com.raldara.iwork.module.IWork_AppVersion;

final class MainActivityHandler extends Handler
{
    final MainActivity mainActivity;
    
    MainActivityHandler(final MainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3: {
                // Code 3 marks the update as forced and then falls through into case 1, so both
                // codes share the dialog code.
                this.mainActivity.forceUpdate = true;
                // fallthru
            }
            case 1: {
                // When the activity is hidden, no dialog is shown and forceUpdate stays true until
                // a later 1 or 3 shows one.
                if (this.mainActivity.isVisible) {
                    final IWork_AppVersion obj = (IWork_AppVersion)message.obj;
                    if (obj != null) {
                        this.mainActivity.showUpgradeDialog(obj, this.mainActivity.forceUpdate);
                        // The flag is cleared after the dialog is shown, so a later optional
                        // update is not shown as forced.
                        this.mainActivity.forceUpdate = false;
                    }
                }
                break;
            }
            case 2: {
                if (!mainActivity.isVisible) {}
                break;
            }
            default: {
                // Code 0, which VersionCheckListener sends on errors, lands here and is ignored.
                break;
            }
        }
    }
}
