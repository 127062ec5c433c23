/*
 * Loads a remote image into the view off the main thread. The default image shows at once, a
 * shared pool fetches the image from the cache file or over HTTP, and the bitmap is posted back
 * only if the view still wants that address.
 */
package com.raldara.iwork.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按地址加载网络图片的 ImageView: 先显示默认图, 下载成功后显示图片;
 * useCache 为 true 时图片存入 web_image_cache, 下次直接读取
 */
public class SmartImageView extends ImageView {

	/**
	 * Static, so all instances share these four threads and queue behind one another.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);

	/**
	 * The address requested last; a download that finishes after the view was given another
	 * address is dropped by the check in the posted runnable.
	 */
	private String imageUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url, int defaultResId, final boolean useCache) {
		imageUrl = url;
		setImageResource(defaultResId);
		if (url == null || url.length() == 0) {
			return;
		}
		File cacheDir = getContext().getExternalCacheDir();
		final File cacheFile = cacheDir == null ? null
				: new File(cacheDir, "web_image_cache/" + url.replaceAll("[^A-Za-z0-9_.-]", "_"));
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, useCache ? cacheFile : null);
				if (bitmap != null) {
					post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(imageUrl)) {
								setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * A cache hit never touches the network. A miss reads the whole body into memory, writes it to
	 * the cache file when one is given, then decodes it. A non-200 response or any exception
	 * returns null, so the default image stays.
	 */
	private static Bitmap load(String url, File cacheFile) {
		if (cacheFile != null && cacheFile.exists()) {
			return BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			if (cacheFile != null) {
				cacheFile.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(cacheFile);
				fos.write(data);
				fos.close();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}
}
