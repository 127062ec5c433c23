/*
 * Switches between the two recording-dialog icons on messages from RecordButton, running on this
 * handler's looper thread, where the views may be changed.
 */
package com.raldara.iwork.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 上滑取消的提示：100 显示取消图标，-100 恢复录音图标
 */
final class RecordButtonSlideHandler extends Handler {
	final RecordButton owner;

	RecordButtonSlideHandler(RecordButton owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The icons are static fields of RecordButton, so all instances share one pair; any other
		// code changes nothing.
		if (msg.what == 100) {
			RecordButton.cancelIcon.setVisibility(View.VISIBLE);
			RecordButton.recordingIcon.setVisibility(View.GONE);
		} else if (msg.what == -100) {
			RecordButton.cancelIcon.setVisibility(View.GONE);
			RecordButton.recordingIcon.setVisibility(View.VISIBLE);
		}
	}
}
