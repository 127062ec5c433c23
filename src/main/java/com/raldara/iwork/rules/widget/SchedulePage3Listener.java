package com.raldara.iwork.rules.widget;

/**
 * After callback b, waits 3000 ms, then smooth-scrolls owner's pager to page 3.
 */
final class SchedulePage3Listener extends AutoPlayAnimListener {
	final AutoPlayViewGroup owner;

	SchedulePage3Listener(AutoPlayViewGroup host, AutoPlayViewGroup owner) {
		super(host);
		this.owner = owner;
	}

	@Override
	public final void b(com.c.a.a_2 animation) {
		super.b(animation);
		owner.postDelayed(new SwitchToPage3Task(this), 3000);
	}
}
