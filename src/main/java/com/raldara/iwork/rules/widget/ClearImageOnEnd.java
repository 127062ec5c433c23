package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Clears target's drawable in callback b; targets that are not ImageViews are ignored.
 */
final class ClearImageOnEnd extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;
	
	ClearImageOnEnd(AutoPlayPage page, View target) {
		super();
		this.page = page;
		this.target = target;
	}

	@Override
	public final void b(com.c.a.a_2 animation) {
		super.b(animation);
		if (target instanceof ImageView) {
			((ImageView) target).setImageDrawable(null);
		}
	}

}
