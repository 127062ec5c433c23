/*
 * Callback that AutoPlayPagerHost fires when its arrow image is clicked.
 */
package com.raldara.iwork.rules.widget;

public interface ArrowClickListener {
	void onArrowClick();
	
}
