/*
 * Maps each volume level sent by the timer thread to one of RecordImageButton's microphone icons.
 */
package com.raldara.iwork.view;

import android.os.Handler;
import android.os.Message;

/**
 * 按音量级别（what，0~40分贝）切换话筒图标
 */
final class RecordImageButtonVolumeHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (RecordImageButton.recordingIcon != null) {
			// Level 18 picks index 3; every level from 36 up, up to 40, picks index 6.
			RecordImageButton.recordingIcon.setImageResource(RecordImageButton.micIcons[Math.min(msg.what / 6, 6)]);
		}
	}
}
