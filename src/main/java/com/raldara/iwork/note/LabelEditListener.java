package com.raldara.iwork.note;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Without an input the label is deleted; with one it is renamed to the typed name.
 */
final class LabelEditListener implements DialogInterface.OnClickListener {
	final NoteLabelFragment fragment;
	private final String labelId;
	private final EditText input;

	LabelEditListener(NoteLabelFragment fragment, String labelId, EditText input) {
		this.fragment = fragment;
		this.labelId = labelId;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (input == null) {
			NoteLabelFragment.deleteLabel(fragment, labelId);
		} else if (TextUtils.isEmpty(input.getText().toString().trim())) {
			Toast.makeText(fragment.getActivity(), "标签不能为空", Toast.LENGTH_SHORT).show();
		} else {
			NoteLabelFragment.updateLabel(fragment, labelId, input.getText().toString().trim());
		}
	}
}
