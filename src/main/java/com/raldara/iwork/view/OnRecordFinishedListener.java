/*
 * Callback that receives the file path of a finished recording.
 */
package com.raldara.iwork.view;

/**
 * 录音完成的回调
 */
public interface OnRecordFinishedListener {

	void onRecordFinished(String path);
}
