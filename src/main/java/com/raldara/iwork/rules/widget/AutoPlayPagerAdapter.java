/*
 * Supplies AutoPlayPagerHost's five pages to its LazyViewPager. instantiateItem picks the host's
 * page object for the position, builds and resets its view, and adds the view to the container.
 * destroyItem logs that page and removes the view. Unlike AutoPlayGroupAdapter, it never appends
 * to views, and position 4 uses the host's noticePage object.
 */
package com.raldara.iwork.rules.widget;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AutoPlayPagerAdapter extends PagerAdapter {
	public List<View> views;
	
	final AutoPlayPagerHost owner;

	/**
	 * views is stored and not read by this adapter.
	 */
	public AutoPlayPagerAdapter(AutoPlayPagerHost owner, List views) {
		this.owner = owner;
		this.views = views;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		// This switch only logs; the removal below is the same for every position.
		switch (position) {
		case 0:
			Log.d("QLP/AutoPlayViewGroup",
					"destroyItem :::" + owner.imPage);
			break;
		case 1:
			Log.d("QLP/AutoPlayViewGroup",
					"destroyItem :::" + owner.contactsPage);
			break;
		case 2:
			Log.d("QLP/AutoPlayViewGroup",
					"destroyItem :::" + owner.meetingPage);
			break;
		case 3:
			Log.d("QLP/AutoPlayViewGroup",
					"destroyItem :::" + owner.notePage);
			break;
		case 4:
			Log.d("QLP/AutoPlayViewGroup",
					"destroyItem :::" + owner.noticePage);
			break;
		default:
			break;
		}
		// Null or non-View objects are skipped, and removeView exceptions are printed and
		// swallowed so that paging goes on.
		try {
			if (object != null)
				if ((object instanceof View)) {
					container.removeView((View) object);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int getCount() {
		return 5;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View child = null;
		if (position == 0) {
			Log.d("QLP/AutoPlayViewGroup",
					"instantiateItem :::" + owner.imPage);
			child = owner.imPage.createView();
			// reset follows createView, so each rebuild of a page's view starts from the page's
			// reset state.
			owner.imPage.reset();
		} else if (position == 1) {
			Log.d("QLP/AutoPlayViewGroup",
					"instantiateItem :::" + owner.contactsPage);
			child = owner.contactsPage.createView();
			owner.contactsPage.reset();
		} else if (position == 2) {
			Log.d("QLP/AutoPlayViewGroup",
					"instantiateItem :::" + owner.meetingPage);
			child = owner.meetingPage.createView();
			owner.meetingPage.reset();
		} else if (position == 3) {
			Log.d("QLP/AutoPlayViewGroup",
					"instantiateItem :::" + owner.notePage);
			child = owner.notePage.createView();
			owner.notePage.reset();
		} else if (position == 4) {
			Log.d("QLP/AutoPlayViewGroup",
					"instantiateItem :::" + owner.noticePage);
			child = owner.noticePage.createView();
			owner.noticePage.reset();
		}
		
		
		// getCount limits positions to 0 to 4, so child has always been assigned by one of the
		// branches above.
		container.addView(child);
		return child;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is keyed by its own view, which is the object instantiateItem returns.
		return arg0 == arg1;
	}
	
	
}
