/*
 * Makes the upgrade dialog's Cancel button stop the download by calling AppUpgradeTask.onCancelled
 * directly on the UI thread.
 */
package com.raldara.iwork.util;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final AppUpgradeTask upgradeTask;

    UpgradeCancelListener (AppUpgradeTask task) {
        upgradeTask = task;
    }

    public final void onClick(DialogInterface dialog, int id) {
        upgradeTask.onCancelled();
    }
    
}
