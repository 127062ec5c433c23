/*
 * Stops the owning RecordButton's recording whenever the dialog it is attached to is dismissed,
 * however it closes.
 */
package com.raldara.iwork.view;

import android.content.DialogInterface;

/**
 * 录音对话框关闭时停止录音
 */
final class RecordButtonDismissListener implements DialogInterface.OnDismissListener {
	final RecordButton owner;

	RecordButtonDismissListener(RecordButton owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.stopRecording();
	}
}
