/*
 * Keeps MainActivity's tab selection in step with the pager: each newly selected page index is
 * passed to selectTab, while scroll events are ignored.
 */
package com.raldara.iwork.activity;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
    final MainActivity mainActivity;
    
    MainPageChangeListener(final MainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(final int n) {
    }

    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public final void onPageSelected(final int n) {
        // Only pages 0 to 4 are forwarded; any other index leaves the tabs unchanged.
        switch (n) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                this.mainActivity.selectTab(n);
                break;
            }
            default: {
                break;
            }
        }
    }
}
