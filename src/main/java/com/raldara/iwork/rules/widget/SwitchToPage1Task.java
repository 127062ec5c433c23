/*
 * When run, smooth-scrolls the viewPager of the listener's owning view group to page 1.
 */
package com.raldara.iwork.rules.widget;

final class SwitchToPage1Task implements Runnable {
	final AutoPlayRestartListener host;

	SwitchToPage1Task(AutoPlayRestartListener host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.owner.viewPager.setCurrentItem(1,true);
	}
}
