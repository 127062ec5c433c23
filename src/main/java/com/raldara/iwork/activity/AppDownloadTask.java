/*
 * Runs one app download in the background and mirrors its progress into the shared AppInfo2 row
 * and the AllAppList adapter. The download in doInBackground gets an AppDownloadListener, and
 * progress reaching that listener is republished here on the UI thread.
 * activity.app.downloadingCount is shared across all running tasks and controls whether the
 * refresh button shows. Each task raises the count once in onPreExecute and must lower it exactly
 * once, on failure or on completion.
 */
package com.raldara.iwork.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.FileDownloader;

final class AppDownloadTask extends AsyncTask{
	/**
	 * 应用异步下载
	 */
	String url;
	String filePath;
	String fileName;
	final AllAppList activity;
	ProgressBar progressBar;
	TextView progressText;
	AppInfo2 appInfo;
	int position;

	public AppDownloadTask(AllAppList activity,String url,ProgressBar progressBar,TextView progressText,AppInfo2 appInfo,int position){
		this.activity = activity;
		this.url = url;
		this.progressBar = progressBar;
		this.progressText =progressText;
		this.appInfo = appInfo;
		this.position = position;
	}
	private String downloadFile(){

		try {
			// The same url string is passed for both of the first two arguments.
			FileDownloader.download(this.activity.app,url, url, new AppDownloadListener(this));
		} catch (Exception e) {
			// On any exception a three-element array is published; onProgressUpdate sees length 3
			// and counts the task as finished without a completion toast.
			publishProgress(new Integer[]{100,100,1});
		}
		return null;

	}
	// 供下载监听在包内发布进度
	void updateProgress(Integer[] values){
		publishProgress(values);
	}
	@Override
	protected Object doInBackground(Object... params) {
		return downloadFile();
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Object result) {
		// Runs once the background work ends, whether the download succeeded or failed, resetting
		// the row's state.
		appInfo.downloadState = 0;
		activity.appAdapter.notifyDataSetChanged();
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the count is already raised when the
		// first progress update checks it.
		activity.app.downloadingCount++;
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		Integer [] progress = (Integer[])values;
		// The button is hidden while any download is counted and shown when the count is zero.
		if(activity.app.downloadingCount != 0){
			activity.refreshButton.setVisibility(View.INVISIBLE);
		}else{
			activity.refreshButton.setVisibility(View.VISIBLE);
		}
		int currentVal = progress[0];
		int totalVal = progress[1];
		// This check must come before the current == total test: the failure array {100,100,1}
		// would otherwise look like a completed download.
		if(progress.length == 3){
			//下载失败：不显示进度，也不当作下载完成
			activity.app.downloadingCount--;
			if(activity.app.downloadingCount == 0){
				activity.refreshButton.setVisibility(View.VISIBLE);
			}
		}else{
			appInfo.downloadedSize = currentVal+"";
			appInfo.totalSize = totalVal +"";
			// Completion is detected only when an update arrives with current equal to total, for
			// example {2048,2048}. It fires once, provided the listener does not repeat that final
			// value.
			if(currentVal == totalVal){
				//下载完毕回调函数这边打开文件
				activity.app.downloadingCount--;
				if(activity.app.downloadingCount == 0){
					activity.refreshButton.setVisibility(View.VISIBLE);
				}
				Toast.makeText(activity, fileName+" 下载完成", Toast.LENGTH_SHORT).show();
				// filePath here is the url string recorded by AppDownloadListener.onProgress.
				activity.sendBroadcast(new Intent("com.raldara.moa.bmcc.portal.action.downloadComplete").putExtra("filePath", filePath));
				AppUtils.openFile(activity.getApplicationContext(), filePath);
			}
		}
		activity.appAdapter.notifyDataSetChanged();

		super.onProgressUpdate(values);
	}

}
