package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Clears target's drawable in callback a; targets that are not ImageViews are ignored.
 */
final class ClearImageOnStart extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;

	ClearImageOnStart(AutoPlayPage page, View target) {
		super();
		this.page = page;
		this.target = target;
	}

	@Override
	public final void a(com.c.a.a_2 animation) {
		super.a(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageDrawable(null);
		}

	}

}
