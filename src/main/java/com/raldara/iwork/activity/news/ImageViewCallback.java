/*
 * Receives a downloaded thumbnail and puts it into the given ImageView, but only while that view
 * is shown on screen.
 */
package com.raldara.iwork.activity.news;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewCallback implements ThumbnailListener
{
    final NewsMainActivity activity;

    ImageViewCallback(NewsMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageDownloaded(Object imageView, Bitmap bitmap)
    {
        ImageView iv = (ImageView) imageView;
        if (iv.isShown())
        {
            iv.setImageBitmap(bitmap);
        }
    }
}
