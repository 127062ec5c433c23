/*
 * Runs on a worker thread after a password change to release the shared XmppManager. Any exception
 * from release is swallowed, so the sign-out flow goes on regardless.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.service2.XmppManager;

final class LogoutCleanupTask implements Runnable {
    final EditInfoHandler handler;

    LogoutCleanupTask(EditInfoHandler editInfoHandler) {
        handler = editInfoHandler;
    }

    @Override
    public final void run() {
        try {
            XmppManager xmppManager = XmppManager.getInstance(handler.activity.getApplicationContext());
            xmppManager.release();
        } catch (Exception e) {
        }
    }
}
