/*
 * Stops the upgrade download when Back is pressed in its progress dialog, by calling
 * AppUpgradeTask.onCancelled directly.
 */
package com.raldara.iwork.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpgradeKeyListener implements DialogInterface.OnKeyListener {
    final AppUpgradeTask upgradeTask;

    UpgradeKeyListener (AppUpgradeTask task) {
        upgradeTask = task;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        int key = KeyEvent.KEYCODE_BACK;
        if (keyCode == key) {
            upgradeTask.onCancelled();
        }
        // Returning false leaves the key event for the dialog's own handling as well.
        return false;
    }
    
}
