/*
 * When run, smooth-scrolls the viewPager of the listener's owning view group to page 3.
 */
package com.raldara.iwork.rules.widget;

final class SwitchToPage3Task implements Runnable {
	final SchedulePage3Listener host;

	SwitchToPage3Task(SchedulePage3Listener host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.owner.viewPager.setCurrentItem(3,true);
		
	}
}
