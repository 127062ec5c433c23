/*
 * Downloads one image on a background thread, saves it as a PNG at a local path, and on success
 * has the news detail activity render its detail again. doInBackground takes the target file path
 * first and the source URL second. onPostExecute runs on the UI thread with the drawable that
 * doInBackground returned. A file whose write did not succeed is deleted again in the finally
 * block.
 */
package com.raldara.iwork.activity.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 新闻详情页的图片异步加载线程
 * 
 */
final class ImageLoadTask extends AsyncTask<String, Void, Drawable>
{
    final NewsDetailActivity activity;

    ImageLoadTask(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Drawable doInBackground(String... params)
    {
        Drawable drawable = null;
        FileOutputStream fos = null;
        File imgFile = null;

        try
        {
            // 保存穿过来的参数
            String imagePath = params[0];
            // params must hold at least two strings, the local path at index 0 and the URL at
            // index 1; with fewer, an exception is thrown, caught below, and the result is null.
            String imageUrl = params[1];

            // 从URL流加载图片
            Bitmap bitmap = null;
            URL url1 = new URL(imageUrl);
            InputStream is = url1.openStream();
            bitmap = BitmapFactory.decodeStream(is);

            // 将下载的图片数据流保存至文件
            imgFile = new File(imagePath);
            fos = new FileOutputStream(imgFile);
            // PNG ignores the quality value of 100. compress returns false when the bitmap cannot
            // be written, which leaves drawable null.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
            {
                drawable = new BitmapDrawable(activity.getResources(), bitmap);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // drawable stays null for any failure after the File was created, so no partial or
            // empty file remains at imagePath.
            if (drawable == null && imgFile != null)
            {
                imgFile.delete();
            }
        }

        return drawable;
    }

    /**
     * Once the picture is saved the detail view is rendered again from activity.detail, and then
     * finds it. A failed download renders nothing, which would only start it again.
     */
    @Override
    protected void onPostExecute(Drawable result)
    {
        super.onPostExecute(result);

        if (result != null)
        {
            NewsDetailActivity.showDetail(activity, activity.detail);
        }
    }
}
