package com.raldara.iwork.rules.widget;

/**
 * Empty base listener; subclasses may override only a and b, because c and d are final.
 */
public class AnimListenerStub implements com.c.a.b_2 {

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
