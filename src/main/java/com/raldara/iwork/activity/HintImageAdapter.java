/*
 * List adapter that shows a fixed set of five hint drawables, one ImageView per position. Count,
 * item and view all come from the hintImageIds array, so its order is the display order.
 */
package com.raldara.iwork.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldara.iwork.R;

final class HintImageAdapter extends BaseAdapter
{
    Context context;
    int[] hintImageIds;
    
    public HintImageAdapter(final Context context) {
        super();
        // Position 0 shows the first drawable here, and getCount returns 5 for this array.
        this.hintImageIds = new int[] { R.drawable.iwork_hint_1, R.drawable.iwork_hint_2, R.drawable.iwork_hint_3, R.drawable.iwork_hint_4, R.drawable.iwork_hint_5 };
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.hintImageIds.length;
    }

    @Override
    public final Object getItem(final int n) {
        return this.hintImageIds[n];
    }

    @Override
    public final long getItemId(final int n) {
        // The id is just the position, since the drawables never change while the adapter lives.
        return n;
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        ImageView imageView;
        // A recycled view is reused after a cast to ImageView, so only ImageViews from this
        // adapter may be passed back in.
        if (view == null) {
            imageView = new ImageView(this.context);
        }
        else {
            imageView = (ImageView)view;
        }
        imageView.setImageResource(this.hintImageIds[n]);
        return imageView;
    }
}
