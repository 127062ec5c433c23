/*
 * Callback for a finished recording, giving its file path and its length in seconds.
 */
package com.raldara.iwork.view;

/**
 * 录音完成的回调，带录音时长（秒）
 */
public interface RecordFinishListener {

	void onRecordFinished(String path, int seconds);
}
