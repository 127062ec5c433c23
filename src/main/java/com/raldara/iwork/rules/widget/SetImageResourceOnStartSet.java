package com.raldara.iwork.rules.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Does the same as SetImageResourceOnStart, but addSetImageOnStart attaches it to a set rather
 * than an animator.
 */
final class SetImageResourceOnStartSet extends AnimListenerStub {
	final AutoPlayPage page;
	private final View target;
	private final int imgResId;

	SetImageResourceOnStartSet(AutoPlayPage page, View target, int imgResId) {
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
