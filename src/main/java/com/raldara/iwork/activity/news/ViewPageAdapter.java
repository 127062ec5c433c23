/*
 * Pager adapter over a fixed list of views: each page is the view at its index, added to the pager
 * when instantiated and removed when destroyed.
 */
package com.raldara.iwork.activity.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPageAdapter extends PagerAdapter {

	public ViewPageAdapter(List<View> views) {
		this.views = views;
	}

	private List<View> views;

	@Override
	public final void destroyItem(View container, int id, Object arg2) {
		((ViewPager) container).removeView(views.get(id));

	}

	@Override
	public final int getCount() {
		return views.size();
	}

	private View currentView;

	@Override
	public final Object instantiateItem(View container, int id) {
		currentView = views.get(id);
		((ViewPager) container).addView(views.get(id));
		return views.get(id);
	}

	@Override
	public final boolean isViewFromObject(View view, Object arg1) {
		// The identity check works because instantiateItem returns the page view itself as its
		// key.
		return view == arg1;
	}
}
