package com.raldara.iwork.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.raldara.iwork.module.IWork_AppVersion;

/**
 * Opens the update URL from the version info through ACTION_VIEW.
 */
final class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
    final PortalPageActivity activity;
    private final IWork_AppVersion version;

    OpenUpdateUrlListener(PortalPageActivity activity, IWork_AppVersion version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL must not be null. If no app can handle it, startActivity throws.
        Uri uri = Uri.parse(version.getApp().getUrl());
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
