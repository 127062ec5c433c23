/*
 * Click handler for the positive button of the contact-download dialog that ContactsHandler
 * builds. It closes the dialog, then starts a DatabaseDownloadTask with the download path from the
 * server and the fragment's handler.
 */
package com.raldara.iwork.contact;

import android.content.DialogInterface;

import com.raldara.iwork.net.DatabaseDownloadTask;

final class ContactDownloadClickListener implements DialogInterface.OnClickListener {

	private final String downloadPath;
	ContactDownloadClickListener(ContactsHandler contactsHandler,String downloadPath){
		this.contactsHandler = contactsHandler;
		this.downloadPath = downloadPath;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new DatabaseDownloadTask(contactsHandler.fragment.getActivity())
		.execute(new Object[]{
				downloadPath,
				contactsHandler.fragment.handler
				});
	}

	final ContactsHandler contactsHandler;

}
