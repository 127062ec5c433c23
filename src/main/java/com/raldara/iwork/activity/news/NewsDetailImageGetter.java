/*
 * Supplies a drawable for each image URL that Html meets in the news body by delegating to the
 * detail activity's createImageDrawable. An exception there is printed and yields null for that
 * image.
 */
package com.raldara.iwork.activity.news;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Html图片解析器
 * 
 */
final class NewsDetailImageGetter implements Html.ImageGetter
{
    final NewsDetailActivity activity;

    NewsDetailImageGetter(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String url)
    {
        Drawable drawable = null;
        try
        {
            drawable = activity.createImageDrawable(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return drawable;
    }
}
