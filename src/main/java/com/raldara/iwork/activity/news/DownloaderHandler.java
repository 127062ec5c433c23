/*
 * Runs on the downloader's looper thread. For each message with what 9, it looks up the URL stored
 * for the message's token and passes both to ThumbnailDownloader.handleRequest. Messages with any
 * other what value are ignored.
 */
package com.raldara.iwork.activity.news;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DownloaderHandler extends Handler {
	final ThumbnailDownloader downloader;

	DownloaderHandler(ThumbnailDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 9) {
			Object token = msg.obj;
			// If the token is no longer mapped, the URL is null and handleRequest does nothing.
			String url = (String) downloader.tokenUrls.get(token);
			Log.i("ThumbnailDownloader", "Got a request for url: " + url);
			ThumbnailDownloader.handleRequest(downloader, token, url);
		}
	}
}
