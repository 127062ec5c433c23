/*
 * PagerAdapter backed by MainActivity.pageViews. Each page's key object is the page view itself:
 * instantiateItem adds the view and returns it, destroyItem removes it, and isViewFromObject
 * compares by identity.
 */
package com.raldara.iwork.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class MainPagerAdapter extends PagerAdapter
{
    final MainActivity mainActivity;
    
    MainPagerAdapter(final MainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public final void destroyItem(final View view, final int index, final Object o) {
        ((ViewPager)view).removeView(this.mainActivity.pageViews.get(index));
    }

    @Override
    public final void finishUpdate(final View view) {
    }

    @Override
    public final int getCount() {
        // The count is read from the live list, so changing pageViews needs a notifyDataSetChanged
        // on this adapter.
        return mainActivity.pageViews.size();
    }

    @Override
    public final int getItemPosition(final Object o) {
        // The default PagerAdapter answer is POSITION_UNCHANGED, so existing pages are kept in
        // place when the data set changes.
        return super.getItemPosition(o);
    }

    @Override
    public final Object instantiateItem(final View view, final int index) {
        ((ViewPager)view).addView(mainActivity.pageViews.get(index));
        // Returning the view as the key is what lets isViewFromObject match it with ==.
        return mainActivity.pageViews.get(index);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }

    @Override
    public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means no pager state is saved across restarts.
        return null;
    }

    @Override
    public final void startUpdate(final View view) {
    }
}
