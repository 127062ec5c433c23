/*
 * Downloads a file from the URL given as the first execute argument into a per-enterprise
 * directory under AppStorage.contactDir. The body is written to addressBook.db.tmp and renamed
 * over addressBook.db only after it has been read to the end. The second argument is a Handler
 * told the outcome on the main thread: 298 on success, what 0 with a text on any failure.
 */
package com.raldara.iwork.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.util.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载通讯录数据库，成功后向handler发送298
 */
public final class DatabaseDownloadTask extends AsyncTask<Object, Void, Boolean> {
	private Context context;
	private Handler handler;

	public DatabaseDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		String url = (String) params[0];
		// Taken from the arguments in the background; if no handler is passed, onPostExecute
		// reports nothing.
		handler = (Handler) params[1];
		File dir = new File(AppStorage.contactDir + IWorkApplication.getEnterpriseCode());
		// The result is ignored; if the directory can't be made, opening the temp file throws and
		// the catch returns false.
		dir.mkdirs();
		File tmp = new File(dir, "addressBook.db.tmp");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			// Any status other than 200 is a failure, and nothing is written.
			if (connection.getResponseCode() != 200) {
				return false;
			}
			InputStream is = connection.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmp);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = is.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
			fos.close();
			is.close();
			File db = new File(dir, "addressBook.db");
			// The old database is deleted before the rename, and a false rename result reaches
			// onPostExecute as a failure.
			db.delete();
			return tmp.renameTo(db);
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partly written temp file after any exception.
			tmp.delete();
			return false;
		} finally {
			// Runs on every path, including the early return for a bad status.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (handler == null) {
			return;
		}
		if (result) {
			handler.sendEmptyMessage(298);
		} else {
			handler.obtainMessage(0, "下载失败").sendToTarget();
		}
	}
}
