/*
 * Turns a tap on a dialog list item into a message-menu action. The tapped index picks a label
 * from the stored choices, and that label goes with the stored message to
 * NoticeMessageActivity.onMessageMenuAction.
 */
package com.raldara.iwork.activity;

import android.content.DialogInterface;

import com.raldara.iwork.module.IMessage;

final class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {
	private final String[] choices;
	private final IMessage message;
	final NoticeMessageActivity activity;

	ChoiceClickListener(NoticeMessageActivity paramMessageActivity,
			String[] paramArrayOfString, IMessage paramIMessage) {
		activity=paramMessageActivity;
		choices = paramArrayOfString;
		message = paramIMessage;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// paramInt is used directly as an index into choices, so the dialog's items must be listed
		// in the same order as this array.
		activity.onMessageMenuAction(choices[paramInt], message);
	}
}
