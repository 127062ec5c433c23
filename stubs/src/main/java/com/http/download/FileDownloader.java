// Stand-in for com.http.download.FileDownloader (an outside download library served by no
// registry): fetches a URL into a local file on a background thread, reporting progress and
// completion to a com.b.a.c.a.d callback on the main thread.
package com.http.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.b.a.c.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	private static final String TAG = "FileDownloader";

	public FileDownloader() {
	}

	/**
	 * Downloads url into localPath. The file appears under localPath only once it is complete;
	 * on failure nothing is left there and the callback's a() is not called.
	 */
	public void download(final String url, final String localPath, final d<File> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (fetch(url, new File(localPath), callback, main) && callback != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a();
						}
					});
				}
			}
		}, TAG).start();
	}

	private static boolean fetch(String url, File target, final d<File> callback, Handler main) {
		File part = new File(target.getPath() + ".part");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "HTTP " + code + " for " + url);
				return false;
			}
			final long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			long current = 0;
			long reported = 0;
			long step = Math.max(8192, total / 100);
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				if (callback != null && (current - reported >= step || current == total)) {
					reported = current;
					final long done = current;
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onProgress(done, total);
						}
					});
				}
			}
			out.close();
			out = null;
			if (total >= 0 && current != total) {
				Log.w(TAG, "short read (" + current + "/" + total + ") for " + url);
				return false;
			}
			if (target.exists() && !target.delete()) {
				return false;
			}
			return part.renameTo(target);
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + url, e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (part.exists()) {
				part.delete();
			}
		}
	}
}
