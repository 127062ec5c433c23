/*
 * Callback the pull-to-refresh container calls once a pull is released past its trigger height.
 */
package com.raldara.iwork.view;

/**
 * 下拉刷新的回调
 */
public interface UpdateHandle {

	void onRefresh();
}
