package com.raldara.iwork.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * On confirm, passes the edit box text to updateSignName unchanged, so an empty box sends an empty
 * string.
 */
final class SignEditConfirmListener implements DialogInterface.OnClickListener {
	final PersonalInfoActivity activity;
	private final EditText editText;

	SignEditConfirmListener(PersonalInfoActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String signName = editText.getText().toString();
		activity.updateSignName(signName);
	}
}
