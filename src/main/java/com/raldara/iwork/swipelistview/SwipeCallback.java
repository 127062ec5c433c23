/*
 * Called by SwipeListView once a pull past the trigger height is released.
 */
package com.raldara.iwork.swipelistview;

/**
 * 列表下拉刷新的回调
 */
public interface SwipeCallback {

	void onRefresh();
}
