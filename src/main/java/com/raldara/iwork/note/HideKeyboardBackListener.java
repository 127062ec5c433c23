/*
 * Back button of the note editor: hides the soft keyboard for the window's decor view, then runs
 * the activity's normal back action.
 */
package com.raldara.iwork.note;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardBackListener implements
		android.view.View.OnClickListener {

	final AddNoteActivity activity;

	HideKeyboardBackListener(AddNoteActivity addNoteActivity) {
		activity = addNoteActivity;
	}

	public final void onClick(View view) {
		InputMethodManager inputmethodmanager = (InputMethodManager) activity
				.getSystemService("input_method");
		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		inputmethodmanager.hideSoftInputFromWindow(activity.getWindow()
				.getDecorView().getWindowToken(), 2);
		activity.onBackPressed();
	}

}
