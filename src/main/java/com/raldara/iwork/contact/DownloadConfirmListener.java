/*
 * Starts the contact database download when the user confirms the dialog shown by
 * ContactsHandler2.
 */
package com.raldara.iwork.contact;

import android.content.DialogInterface;

import com.raldara.iwork.net.DatabaseDownloadTask;

final class DownloadConfirmListener implements
		DialogInterface.OnClickListener {
	
	public DownloadConfirmListener(ContactsHandler2 handler, String downloadUrl) {
		super();
		this.handler = handler;
		this.downloadUrl = downloadUrl;
	}

	final ContactsHandler2 handler;
	private final String downloadUrl;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The task receives the download URL and the fragment's handler as its arguments.
		new DatabaseDownloadTask(handler.contactsFragment.getActivity()).execute(downloadUrl, handler.contactsFragment.handler);
	}
}
