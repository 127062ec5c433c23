/*
 * Listener for a swipe row: called when a horizontal drag begins and when the row's open state
 * flips.
 */
package com.raldara.iwork.view.swipe;

/**
 * 侧滑行的监听：开始拖动，以及打开/关闭状态改变
 */
public interface SwipeListener {

	void onSwipeStart();

	void onSwipeChanged(SwipeLayout swipeLayout);
}
