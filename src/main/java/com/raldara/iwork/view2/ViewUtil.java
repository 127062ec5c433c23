/*
 * Posts a task to run on a view after a 16 ms delay.
 */
package com.raldara.iwork.view2;

import android.view.View;

public final class ViewUtil {

	public static void postDelayed(View view, Runnable runable) {
		view.postDelayed(runable, 16);
	}

}
