package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Sets imgResId on target in callback a; a target that is not an ImageView is left unchanged.
 */
final class SetImageResourceOnStart extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;
	private final int imgResId;
	
	SetImageResourceOnStart(AutoPlayPage page, View target, int imgResId) {
		super();
		this.page = page;
		this.target = target;
		this.imgResId = imgResId;
	}

	@Override
	public final void a(com.c.a.a_2 animation) {
		super.a(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageResource(imgResId);
		}
	}

}
