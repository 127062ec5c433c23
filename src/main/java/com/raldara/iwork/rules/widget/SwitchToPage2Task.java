/*
 * When run, smooth-scrolls the viewPager of the listener's owning view group to page 2.
 */
package com.raldara.iwork.rules.widget;

final class SwitchToPage2Task implements Runnable {
	final SchedulePage2Listener host;

	SwitchToPage2Task(SchedulePage2Listener host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.owner.viewPager.setCurrentItem(2,true);
	}
}
