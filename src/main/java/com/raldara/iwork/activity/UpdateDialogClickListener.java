/*
 * Dialog click handler that opens the download URL of a given app version through an ACTION_VIEW
 * intent, so whichever app handles that URL takes over.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.raldara.iwork.module.IWork_AppVersion;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener
{
    final MainActivity mainActivity;
    private final IWork_AppVersion version;
    
    UpdateDialogClickListener(final MainActivity activity, final IWork_AppVersion ver) {
        super();
        this.mainActivity = activity;
        this.version = ver;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        // The URL comes from the version's app record, and the clicked button index is not
        // checked, so any button wired to this listener opens it.
        intent.setData(Uri.parse(this.version.getApp().getUrl()));
        this.mainActivity.startActivity(intent);
    }
}
