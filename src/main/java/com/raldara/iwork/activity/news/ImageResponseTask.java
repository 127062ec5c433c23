/*
 * Delivers a downloaded bitmap on the reply handler's thread. It does so only if the token still
 * maps to the very same URL string instance the bitmap was fetched for; otherwise the bitmap is
 * dropped.
 */
package com.raldara.iwork.activity.news;

import android.graphics.Bitmap;

final class ImageResponseTask implements Runnable {
	final ThumbnailDownloader downloader;
    private final Object token;
    private final String url;
    private final Bitmap bitmap;

    ImageResponseTask(ThumbnailDownloader downloader, Object token, String url, Bitmap bitmap) {
    	this.downloader = downloader;
        this.token = token;
        this.url = url;
        this.bitmap = bitmap;
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void run() { 
        if (downloader.tokenUrls.get(token) == url) {
        	// Removing the entry before notifying means each request is delivered at most once.
        	downloader.tokenUrls.remove(token);
        	downloader.listener.onImageDownloaded(token, bitmap);
        }
    }
}
