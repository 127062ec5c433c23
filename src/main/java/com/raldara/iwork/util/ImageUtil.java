/*
 * Static helpers that compress, sample, save and thumbnail bitmaps, with decodeSampledBitmap doing
 * the sampled decoding for the loaders.
 */
package com.raldara.iwork.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public final class ImageUtil {

	/**
	 * 质量压缩，直到不超过100K
	 */
	public static Bitmap compress(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops by 10 from 100 while the JPEG size, in whole KB, is over 100. It never
		// goes below 10, so a large image can still come out above 100 KB.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// Returns a new bitmap decoded from the JPEG bytes, so the result carries the compression
		// loss.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 按800x480缩小读取图片
	 */
	public static Bitmap loadBitmap(String path) {
		// Width 480 and height 800.
		return decodeSampledBitmap(path, 480, 800);
	}

	/**
	 * 保存图片，png保存为png，其余为jpg
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		FileOutputStream fos = new FileOutputStream(path);
		try {
			if (path.toLowerCase().endsWith(".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			}
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * 缩略图
	 */
	public static Bitmap loadThumbnail(String path, int width, int height) {
		Bitmap bitmap = decodeSampledBitmap(path, width, height);
		if (bitmap == null) {
			return null;
		}
		// Crops to exactly width by height; the recycle option lets the sampled bitmap be freed
		// once the thumbnail is taken from it.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 按所需宽高计算采样率读取图片
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Reads only the bounds, without pixels, to choose the sample size.
		BitmapFactory.decodeFile(path, opts);
		int sampleSize = 1;
		// Doubles while one more halving still meets both sizes. For a 4000x3000 image and a
		// 480x800 request: 2 gives 2000x1500 and passes, 4 would give a height of 750, below 800,
		// so the sample size stays 2.
		while (opts.outWidth / (sampleSize * 2) >= reqWidth && opts.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}
