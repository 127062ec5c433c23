/*
 * Background thread that downloads image bytes over HTTP, decodes them into a Bitmap and hands the
 * result back through the reply handler given at construction. Requests arrive as messages to
 * handler, a DownloaderHandler created in onLooperPrepared, which finds the URL in tokenUrls by
 * its token. The decoded image is posted as an ImageResponseTask, which passes it to listener only
 * if the token still maps to that URL.
 */
package com.raldara.iwork.activity.news;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ThumbnailDownloader<Token> extends HandlerThread {

	Handler handler, replyHandler;
	ThumbnailListener<Token> listener;
	/**
	 * Synchronized because it is read both on the download thread and on the reply thread.
	 */
	Map<Token, String> tokenUrls = Collections.synchronizedMap(new HashMap<Token, String>());

	public ThumbnailDownloader(Handler responseHandler) {
		super("ThumbnailDownloader");
		replyHandler = responseHandler;
	}

	static void handleRequest(ThumbnailDownloader downloader, Object token, String url) {
		if (url != null) {
			// Exceptions from downloading or decoding are logged and dropped, so the listener
			// receives nothing for that token.
			try {
				byte[] bitmapBytes = downloadBytes(url);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
				downloader.replyHandler.post(new ImageResponseTask(downloader, token, url, bitmap));
			} catch (Exception e) {
				Log.e("ThumbnailDownloader", "Error downloading image", e);
			}
		}
	}

	private static byte[] downloadBytes(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            // Only a 200 response is read; the bytes are copied in 1024-byte chunks until the
            // stream ends.
            if (connection.getResponseCode() == 200) { 
            	byte[] buffer = new byte[1024]; 
            	int size; 
            	while ((size = in.read(buffer)) > 0) {
            		out.write(buffer, 0, size);
            	}
            	out.close();
                byte[] data =  out.toByteArray();
                return data;
            } else {
            	return null;
            }
		} finally {
			connection.disconnect();
		}
	}

	public final void setListener(ThumbnailListener<Token> listener) {
		this.listener = listener;
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected final void onLooperPrepared() {
		// Created here so that it runs on this thread's looper; it stays null until the thread has
		// started and prepared its looper.
		handler = new DownloaderHandler(ThumbnailDownloader.this);
	}
}
