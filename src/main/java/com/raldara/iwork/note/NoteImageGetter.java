/*
 * Html.ImageGetter for the note editor that turns each img source into a Drawable. Plain sources
 * are cached local image files, decoded at reduced size and kept in activity.bitmapCache. Sources
 * prefixed with audio: get a drawn card with an icon, the file name and its size. Files that are
 * missing or 10 bytes or smaller are passed to AddNoteActivity.downloadAudio. Until a bitmap
 * exists, the launcher icon is returned at 64 dp square. Cache keys are the full source strings,
 * and image keys never start with audio:, so an image and an audio card never share an entry.
 */
package com.raldara.iwork.note;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.raldara.iwork.R;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ImageUtil;
import com.raldara.iwork.util.ObjectFileUtils;

import java.io.File;

final class NoteImageGetter implements android.text.Html.ImageGetter {

	final AddNoteActivity activity;

	NoteImageGetter(AddNoteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Html calls this once for each img tag, with the tag's src as s.
	 */
	public final Drawable getDrawable(String s) {
		System.err.println("imageGetter==>" + s);
		Drawable drawable;
		int width = 0;
		int height = 0;
		// bounds are only applied when the drawable was built without errors
		boolean applyBounds = true;
		try {
			if (!s.startsWith("audio:")) {
				drawable = null;
				String path = AppStorage.buildCachedFilePath(s);
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					Bitmap bitmap;
					// A file of 10 bytes or less counts as not yet downloaded.
					if (file.exists() && file.length() > 10L) {
						if (activity.bitmapCache.containsKey(s)) {
							bitmap = (Bitmap) activity.bitmapCache.get(s);
						} else {
							// A null decode result is not cached, so decoding is tried again on
							// the next request.
							bitmap = ImageUtil.decodeSampledBitmap(path, 120, 160);
							if (bitmap != null)
								activity.bitmapCache.put(s, bitmap);
						}
					} else {
						// Images go through the same download helper as audio and get no bitmap on
						// this call.
						AddNoteActivity.downloadAudio(activity, s);
						bitmap = null;
					}
					if (bitmap != null)
						drawable = new BitmapDrawable(bitmap);
				}
			} else {
				// s starts with the prefix, so its first occurrence is the prefix and only that is
				// removed.
				String s1 = s.replaceFirst("audio:", "");
				String path = AppStorage.buildCachedFilePath(s1);
				File file = new File(path);
				// The download is only started here. The card below is drawn only if the file
				// already exists on this call.
				if (!file.exists() || file.length() <= 10L)
					AddNoteActivity.downloadAudio(activity, s1);
				Bitmap bitmap;
				if (activity.bitmapCache.containsKey(s)) {
					bitmap = (Bitmap) activity.bitmapCache.get(s);
				} else {
					Context context = activity.getApplicationContext();
					File file1 = new File(path);
					if (!file1.exists()) {
						bitmap = null;
					} else {
						// draws an audio card: icon, file name and file size inside a frame
						int cardWidth = context.getResources().getDisplayMetrics().widthPixels
								- ObjectFileUtils.dpToPx(context, 60F);
						int cardHeight = ObjectFileUtils.dpToPx(context, 60F);
						bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						Paint paint = new Paint();
						paint.setColor(-7829368);
						paint.setAntiAlias(true);
						String name = file1.getName();
						String size = AppUtils.formatFileSize(file1.length());
						paint.setTextSize(ObjectFileUtils.dpToPx(context, 15F));
						int left = ObjectFileUtils.dpToPx(context, 15F);
						int top = ObjectFileUtils.dpToPx(context, 10F);
						// Text baselines sit 10 dp and 30 dp below the icon's top edge. Text
						// starts two margins plus the icon width from the left, one margin right
						// of the icon; with a 45 px margin and a 100 px icon, that is x = 190.
						int nameY = top + ObjectFileUtils.dpToPx(context, 10F);
						int sizeY = top + ObjectFileUtils.dpToPx(context, 30F);
						Bitmap icon = ((BitmapDrawable) context.getResources()
								.getDrawable(R.drawable.ic_iwork_flag_audio)).getBitmap();
						canvas.drawBitmap(icon, left, top, paint);
						canvas.drawText(name, left + left + icon.getWidth(), nameY, paint);
						canvas.drawText(size, icon.getWidth() + (left + left), sizeY, paint);
						// DENSITY_NONE keeps the card from being rescaled for screen density when
						// drawn.
						bitmap.setDensity(Bitmap.DENSITY_NONE);
						int strokeWidth = ObjectFileUtils.dpToPx(context, 2F);
						paint.setStyle(android.graphics.Paint.Style.STROKE);
						paint.setStrokeWidth(strokeWidth);
						canvas.drawRect(new RectF(0.0F, 0.0F, cardWidth, cardHeight), paint);
					}
					// Hashtable takes no null, so a card missing on first request is drawn once the
					// file is downloaded.
					if (bitmap != null)
						activity.bitmapCache.put(s, bitmap);
				}
				drawable = new BitmapDrawable(bitmap);
				try {
					// Only audio cards set width and height. Image drawables keep width 0 and so
					// get the 64 dp square bounds below.
					width = drawable.getIntrinsicWidth();
					height = drawable.getIntrinsicHeight();
				} catch (Exception exception) {
					applyBounds = false;
				}
			}
		} catch (Exception exception) {
			drawable = null;
			applyBounds = false;
		}
		if (applyBounds) {
			try {
				if (drawable == null) {
					drawable = activity.getApplicationContext()
							.getResources()
							.getDrawable(R.drawable.ic_launcher);
				}
				// Intrinsic size is used only when the width is above 1; otherwise a 64 dp square
				// is used.
				if (width > 1)
					drawable.setBounds(0, 0, width, height);
				else
					drawable.setBounds(0,
							0, ObjectFileUtils.dpToPx(
									activity
											.getApplicationContext(),
									64F),
							ObjectFileUtils
									.dpToPx(
											activity
													.getApplicationContext(),
											64F));
			} catch (Exception exception) {
				// a missing drawable is replaced below
			}
		}
		// Reached with a null drawable only after the outer catch, which also skipped the block
		// above.
		if (drawable == null) {
			drawable = activity.getApplicationContext()
					.getResources().getDrawable(R.drawable.ic_launcher);
			drawable.setBounds(0, 0, ObjectFileUtils
					.dpToPx(activity
							.getApplicationContext(), 64F),
					ObjectFileUtils.dpToPx(
							activity
									.getApplicationContext(),
							64F));
		}
		return drawable;
	}

}
