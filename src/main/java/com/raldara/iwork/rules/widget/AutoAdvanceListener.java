/*
 * Callback stored on a page by setPageListener; host implementations post a delayed page switch.
 */
package com.raldara.iwork.rules.widget;

public interface AutoAdvanceListener {
	void onAutoAdvance();
}
