/*
 * Creates FloatWindows on the application context rather than on the caller's context.
 */
package com.raldara.iwork.view.floatwindow;

import android.content.Context;

/**
 * 来电悬浮窗的创建
 */
public final class FloatWindowFactory {

	private FloatWindowFactory() {
	}

	public static FloatWindow create(Context context) {
		return new FloatWindow(context.getApplicationContext());
	}
}
