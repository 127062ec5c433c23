package com.raldara.iwork.rules.widget;

/**
 * Keeps host for subclasses. c and d are final no-ops, so subclasses can hook only a or b.
 */
public class AutoPlayAnimListener implements com.c.a.b_2 {
	final AutoPlayViewGroup host;

	public AutoPlayAnimListener(AutoPlayViewGroup host) {
		this.host = host;
	}

	@Override
	public void a(com.c.a.a_2 animation) {
	}

	@Override
	public void b(com.c.a.a_2 animation) {
	}

	@Override
	public final void c(com.c.a.a_2 animation) {
	}

	@Override
	public final void d(com.c.a.a_2 animation) {
	}
}
