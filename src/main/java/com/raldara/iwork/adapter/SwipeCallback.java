/*
 * A SwipeListener whose start and change callbacks are empty, so swipes cause no action; it only
 * keeps the MessageListAdapter2 passed to its constructor.
 */
package com.raldara.iwork.adapter;

import com.raldara.iwork.view.swipe.SwipeLayout;
import com.raldara.iwork.view.swipe.SwipeListener;

/**
 * Swipe操作的Listener，目前不做任何处理
 */
final class SwipeCallback implements SwipeListener {
	/**
	 * a adapter.
	 */
	final MessageListAdapter2 adapter;
	
	/**
	 * 
	 * Constructor.
	 * @param adapter an adapter.
	 */
	SwipeCallback(MessageListAdapter2 adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onSwipeStart() {
	}

	@Override
	public void onSwipeChanged(SwipeLayout swipeLayout) {
	}
}
