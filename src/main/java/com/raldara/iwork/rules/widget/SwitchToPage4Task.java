/*
 * When run, smooth-scrolls the viewPager of the listener's owning view group to page 4.
 */
package com.raldara.iwork.rules.widget;

final class SwitchToPage4Task implements Runnable {
	final SchedulePage4Listener host;

	SwitchToPage4Task(SchedulePage4Listener host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.owner.viewPager.setCurrentItem(4,true);
	}
}
