package com.raldara.iwork.rules.widget;

/**
 * animation listener to start auto play anim after previous anim complete
 */
final class AutoPlayStartListener extends AutoPlayAnimListener {
	
	AutoPlayStartListener(final AutoPlayViewGroup viewGroup, final AutoPlayViewGroup owner, final com.c.a.d animator) {
		super(viewGroup);
		this.owner = owner;
		this.animator = animator;
	}

	final AutoPlayViewGroup owner;
	private final com.c.a.d animator;

	@Override
	public void b(final com.c.a.a_2 animation) {
		animator.a();
	}
}
