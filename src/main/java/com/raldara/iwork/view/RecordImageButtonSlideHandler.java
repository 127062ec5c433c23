/*
 * Switches between the two recording-dialog icons on messages from RecordImageButton, running on
 * this handler's looper thread, where the views may be changed.
 */
package com.raldara.iwork.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 上滑取消的提示：100 显示取消图标，-100 恢复录音图标
 */
final class RecordImageButtonSlideHandler extends Handler {
	final RecordImageButton owner;

	RecordImageButtonSlideHandler(RecordImageButton owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The icons are static fields of RecordImageButton, so all instances share one pair; any
		// other code changes nothing.
		if (msg.what == 100) {
			RecordImageButton.cancelIcon.setVisibility(View.VISIBLE);
			RecordImageButton.recordingIcon.setVisibility(View.GONE);
		} else if (msg.what == -100) {
			RecordImageButton.cancelIcon.setVisibility(View.GONE);
			RecordImageButton.recordingIcon.setVisibility(View.VISIBLE);
		}
	}
}
