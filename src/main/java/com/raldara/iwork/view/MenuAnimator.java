/*
 * Eases the side menu's motion: fast at first, slowing to rest, and held at 1 once the input
 * reaches 1.
 */
package com.raldara.iwork.view;

import android.view.animation.Interpolator;

/**
 * 侧滑菜单的减速插值，输入到1后保持为1
 */
final class MenuAnimator implements Interpolator {
	final FlyInMenu menu;

	MenuAnimator(FlyInMenu menu, byte marker) {
		this.menu = menu;
	}

	@Override
	public float getInterpolation(float input) {
		if (input >= 1.0f) {
			return 1.0f;
		}
		// With t = input - 1 the result is t^5 + 1, so input 0 gives 0 and input 0.5 gives
		// 0.96875.
		float t = input - 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
