/*
 * Upgrade button handler. It opens the version's download URL with an ACTION_VIEW intent, so
 * whichever app handles that link, such as a browser, performs the download.
 */
package com.raldara.iwork.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.raldara.iwork.module.IWork_AppVersion;

final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

	private final IWork_AppVersion app;
	UpdateDownloadClickListener(SettingsFragment fragment,IWork_AppVersion app){
		this.fragment = fragment;
		this.app = app;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);  
        Uri content_url = Uri.parse(app.getApp().getUrl());   
        intent.setData(content_url);  
        fragment.getActivity().startActivity(intent);
    }
	
	final SettingsFragment fragment;
}
