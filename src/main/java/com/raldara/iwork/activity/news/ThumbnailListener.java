/*
 * Callback that receives each downloaded bitmap together with the token it was requested for.
 */
package com.raldara.iwork.activity.news;

import android.graphics.Bitmap;

public interface ThumbnailListener<Token> {
	public void onImageDownloaded(Token token, Bitmap bitmap);
}
