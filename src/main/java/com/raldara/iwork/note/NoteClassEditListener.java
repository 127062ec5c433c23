/*
 * Handles the confirm button of the class name dialog: it closes the dialog and reads the typed
 * name. With no class id it asks the class list fragment to add a class; otherwise it renames the
 * given class.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

final class NoteClassEditListener implements DialogInterface.OnClickListener {
	final NoteClassListFragment fragment;
	
	NoteClassEditListener(NoteClassListFragment fragment, EditText editText, String classId) {
		this.fragment = fragment;
		this.input = editText;
		this.classId = classId;
	}

	/** Dialog中真正的输入文本框。 */
	private final EditText input;

	/** 要编辑的笔记分类ID。 */
	private final String classId;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 确定
		dialog.dismiss();
		String className = input.getEditableText().toString();
		// Only a zero-length name is rejected; a name of spaces alone passes this check.
		if (TextUtils.isEmpty(className)) {
			Toast.makeText(fragment.getActivity(), "分类不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (classId == null) {
				// 添加
				NoteClassListFragment.addClass(fragment, className);
			} else {
				// 编辑
				NoteClassListFragment.updateClass(fragment, classId, className);
			}
		}
	}

}
