/*
 * Base class with empty callbacks, so a listener overrides only the ones it needs; SwipeListView
 * calls each at the matching moment of a swipe, a click or an adapter change.
 */
package com.raldara.iwork.swipelistview;

/**
 * SwipeListView 的监听，各方法默认不做处理；位置为列表中的位置（含刷新头）
 */
public abstract class SwipeListenerAdapter {

	public void onClickBackView(int position) {
	}

	public void onClickFrontView(int position) {
	}

	public void onItemClosed(int position) {
	}

	public void onItemOpened(int position) {
	}

	public void onStartOpen(int position, int action) {
	}

	/**
	 * 列表换了新数据，之前记录的位置作废
	 */
	public void reset() {
	}
}
