/*
 * Downloads one URL into the download directory and tracks it in downloadTab, keyed by remoteUrl.
 * The file name is taken from the URL, and a row is inserted only after a 200 response. The body
 * is then streamed to disk with progress reports, and the row is updated as complete at the end.
 */
package com.raldara.iwork.util;

import android.content.ContentValues;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.database.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用下载：保存到下载目录，并在downloadTab中记录大小与已下载大小
 */
public final class FileDownloader {

	/**
	 * listener的第一个参数为本地文件路径；下载完成时current等于total。失败时抛出异常。
	 */
	public static void download(IWorkApplication app, String url, String remoteUrl, ProgressListener listener)
			throws IOException {
		// Keeps the text after the last '/' and drops any query, so ".../files/app.apk?v=2" saves
		// as "app.apk".
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		if (fileName.indexOf('?') != -1) {
			fileName = fileName.substring(0, fileName.indexOf('?'));
		}
		File dir = new File(IWorkApplication.getDownloadDir());
		dir.mkdirs();
		File file = new File(dir, fileName);
		String savePath = file.getAbsolutePath();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(60000);
		connection.setReadTimeout(60000);
		try {
			// Any non-200 status throws before the table is touched.
			if (connection.getResponseCode() != 200) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// Set to -1 when the server sends no length; that value is stored as size at first.
			int total = connection.getContentLength();

			DBAdapter db = DBAdapter.getInstance(app);
			// Deleting first leaves at most one row per remoteUrl from this method.
			db.delete("downloadTab", "remoteUrl=?", new String[] { remoteUrl });
			ContentValues values = new ContentValues();
			values.put("fileName", fileName);
			values.put("url", url);
			values.put("remoteUrl", remoteUrl);
			values.put("size", total);
			values.put("isComplete", "0");
			values.put("downSize", 0);
			values.put("savePath", savePath);
			values.put("beginTime", String.valueOf(System.currentTimeMillis()));
			db.insert("downloadTab", values);

			InputStream is = connection.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			int current = 0;
			int percent = -1;
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = is.read(buffer)) != -1) {
					fos.write(buffer, 0, read);
					current += read;
					// Reports only while the total is known and before the last byte, and only
					// when the whole percent changes. With a total of 1000, reports come at 1%
					// steps, and the 100% report is left to the final call. The long arithmetic
					// keeps current * 100 from overflowing int on large files.
					if (total > 0 && current < total && current * 100L / total != percent) {
						percent = (int) (current * 100L / total);
						listener.onProgress(savePath, fileName, current, total);
					}
				}
			} finally {
				fos.close();
				is.close();
			}

			values = new ContentValues();
			// Size is rewritten with the bytes actually received, replacing -1 when the length was
			// unknown.
			values.put("size", current);
			values.put("downSize", current);
			values.put("isComplete", "1");
			values.put("stopTime", String.valueOf(System.currentTimeMillis()));
			db.update("downloadTab", values, "remoteUrl=?", new String[] { remoteUrl });
			// Final report, where current equals total.
			listener.onProgress(savePath, fileName, current, current);
		} finally {
			// Disconnects on failure too; a failed read leaves the row with isComplete "0".
			connection.disconnect();
		}
	}
}
