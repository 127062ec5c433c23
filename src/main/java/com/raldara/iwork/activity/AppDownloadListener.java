/*
 * Forwards download progress to its AppDownloadTask, recording the reported path and file name on
 * it so the completion step can open the file.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.ProgressListener;

final class AppDownloadListener implements ProgressListener {
	/**
	 * 应用下载监听
	 */
	final AppDownloadTask task;

	AppDownloadListener(AppDownloadTask task){
		this.task = task;
	}
	@Override
	public void onProgress(String urlStr,String fileName,int current, int total) {
		task.filePath = urlStr;
		task.fileName = fileName;
		// A two-element array marks normal progress; AppDownloadTask.onProgressUpdate treats a
		// third element as the failure signal.
		task.updateProgress(new Integer[]{current,total});
	}

}
