/*
 * Base adapter for lists of swipe rows. getView finds the SwipeLayout in each row, registers the
 * adapter once as its listener and stamps the row with its position. onSwipeChanged then keeps
 * openedPositions in step and, in Single mode, shuts every other open row.
 */
package com.raldara.iwork.view.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑列表的适配器：子类用 createView() 建行、bindView() 填数据；记录展开的行，
 * Single 模式下展开一行时收起其它行
 */
public abstract class SwipeListAdapter extends BaseAdapter implements SwipeListener {
	private SwipeMode swipeMode = SwipeMode.Multiple;
	private List<SwipeLayout> layouts = new ArrayList<SwipeLayout>();
	/**
	 * Holds Integer objects so that remove(position) removes by value, not by index.
	 */
	private List<Integer> openedPositions = new ArrayList<Integer>();

	public abstract View createView();

	public abstract void bindView(int position, View convertView);

	public void setSwipeMode(SwipeMode swipeMode) {
		this.swipeMode = swipeMode;
	}

	/**
	 * @return 展开的行，没有时为 -1
	 */
	public int getOpenedPosition() {
		return openedPositions.isEmpty() ? -1 : openedPositions.get(0);
	}

	public void closeOpenedItem() {
		openedPositions.clear();
		for (SwipeLayout layout : layouts) {
			if (layout.isOpen()) {
				layout.close(true);
			}
		}
	}

	/**
	 * Depth-first search that returns the first SwipeLayout found, or null if the row has none, in
	 * which case the row works as a plain one.
	 */
	private static SwipeLayout findSwipeLayout(View view) {
		if (view instanceof SwipeLayout) {
			return (SwipeLayout) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				SwipeLayout layout = findSwipeLayout(group.getChildAt(i));
				if (layout != null) {
					return layout;
				}
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView();
		}
		SwipeLayout layout = findSwipeLayout(convertView);
		if (layout != null) {
			if (!layouts.contains(layout)) {
				layout.addSwipeListener(this);
				layouts.add(layout);
			}
			// 滑出屏幕后被复用的展开行直接收起
			if (layout.isOpen() && layout.position != position) {
				layout.close(false);
			}
			// Set before bindView, so callbacks from this row report its new position.
			layout.position = position;
		}
		bindView(position, convertView);
		return convertView;
	}

	@Override
	public void onSwipeStart() {
	}

	@Override
	public void onSwipeChanged(SwipeLayout swipeLayout) {
		Integer position = swipeLayout.position;
		if (swipeLayout.isOpen()) {
			if (swipeMode == SwipeMode.Single) {
				// Clearing first means the close callbacks from other rows find nothing to remove,
				// and the list ends up holding only this row.
				openedPositions.clear();
				for (SwipeLayout layout : layouts) {
					if (layout != swipeLayout && layout.isOpen()) {
						layout.close(true);
					}
				}
			}
			if (!openedPositions.contains(position)) {
				openedPositions.add(position);
			}
		} else {
			openedPositions.remove(position);
		}
	}
}
