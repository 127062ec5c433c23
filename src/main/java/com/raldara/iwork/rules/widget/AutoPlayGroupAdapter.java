/*
 * Feeds five pages of an AutoPlayViewGroup to a ViewPager. Positions 0 to 3 build a view from the
 * owner's page objects and then reset them, while position 4 builds and animates the notice view
 * through static helpers on AutoPlayViewGroup. Each created view is appended to the shared views
 * list and added to the container, and destroyItem takes it out of the container again.
 */
package com.raldara.iwork.rules.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AutoPlayGroupAdapter extends PagerAdapter {
    public List<View> views;
    final AutoPlayViewGroup owner;

    /**
     * views is kept by reference, so views appended by instantiateItem also appear in the caller's
     * list.
     */
    public AutoPlayGroupAdapter(AutoPlayViewGroup owner, List views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        // Null or non-View objects are skipped, and an exception from removeView is printed and
        // swallowed.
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
        // The fixed count of five keeps positions in 0 to 4, so one branch below always assigns
        // child.
        return 5;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View child = null;
        if (position == 0) {
            child = owner.imPage.createView();
            owner.imPage.reset();
        } else if (position == 1) {
            child = owner.contactsPage.createView();
            owner.contactsPage.reset();
        } else if (position == 2) {
            child = owner.meetingPage.createView();
            owner.meetingPage.reset();
        } else if (position == 3) {
            child = owner.notePage.createView();
            owner.notePage.reset();
        } else if (position == 4) {
            child = AutoPlayViewGroup.createNoticeView(owner);
            AutoPlayViewGroup.playNoticeAnimation(owner);
        }
        views.add(child);
        container.addView(child);
        return child;
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is keyed by its own view, which is the object instantiateItem returns.
        return arg0 == arg1;
    }
}
