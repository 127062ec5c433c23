/*
 * Decides for each gesture whether the finger swipes a row's front view, pulls the header down, or
 * scrolls the list. touchDown records the start point and that row's front view on every
 * ACTION_DOWN. checkMode settles the mode once the finger passes the touch slop.
 * onInterceptTouchEvent then takes over swipe and pull gestures from the children, and
 * onTouchEvent moves the front view or resizes the header until release. The fields from mode down
 * hold the state of the current gesture only. Recycled rows are reset so that an open translation
 * does not show up on another item.
 */
package com.raldara.iwork.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.StyleableIds;
import com.raldara.iwork.util.ObjectFileUtils;

/**
 * 可侧滑、可下拉刷新的列表。行内 id 为 swipeFrontView 的表层向左拖过一半宽度松开即打开，露出下面的按钮层；
 * 列表在顶部时下拉超过60dp松开即调用 SwipeCallback.onRefresh()，stopRefresh() 结束刷新。
 * 刷新头是第0行，所以回调中的位置比数据下标大1
 */
public class SwipeListView extends ListView implements AbsListView.RecyclerListener {
	/**
	 * NONE until the gesture is decided, LIST leaves events to ListView, and SWIPE and PULL are
	 * consumed here.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_LIST = 1;
	private static final int MODE_SWIPE = 2;
	private static final int MODE_PULL = 3;

	/**
	 * 0 when the attribute is absent, which turns swiping off because findFrontView then returns
	 * null.
	 */
	private int frontViewId;
	private SwipeListenerAdapter swipeListener;
	private SwipeCallback refreshCallback;
	private boolean pullRefreshEnable;
	/**
	 * True from a release past the trigger until stopRefresh; while true, new pulls are not
	 * started.
	 */
	private boolean refreshing;
	private String refreshTime = "";
	private TextView header;
	private int triggerHeight;
	private int touchSlop;

	private int mode;
	private float downX;
	private float downY;
	private int downPosition;
	private View frontView;
	/**
	 * Front view translation at touch down: 0 when closed, minus its width when open. The finger
	 * offset is added to it, so a drag on an open row continues from the open position.
	 */
	private float startTranslation;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SwipeListView);
		frontViewId = a.getResourceId(StyleableIds.SwipeListView_swipeFrontView, 0);
		a.recycle();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.GRAY);
		// Zero height keeps the header hidden until a pull resizes it.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header, it takes list position 0, so every data row's position
		// is one higher.
		addHeaderView(header, null, false);
		triggerHeight = ObjectFileUtils.dpToPx(context, 60);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Registers this view so onMovedToScrapHeap is called for recycled rows.
		setRecyclerListener(this);
	}

	public void setSwipeListViewListener(SwipeListenerAdapter listener) {
		swipeListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setXListViewListener(SwipeCallback callback) {
		refreshCallback = callback;
	}

	public void setRefreshTime(String time) {
		// Null becomes "" so the length check in onTouchEvent never meets null.
		refreshTime = time == null ? "" : time;
	}

	/**
	 * 刷新完成，收起刷新头
	 */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (swipeListener != null) {
			swipeListener.reset();
		}
	}

	private View findFrontView(View row) {
		return (row == null || frontViewId == 0) ? null : row.findViewById(frontViewId);
	}

	/**
	 * 收起某一行（不在屏幕上或未打开时不做处理）
	 */
	public void closeItem(int position) {
		// Converts a list position into a child index; for a row off screen getChildAt gives null,
		// and nothing happens.
		View front = findFrontView(getChildAt(position - getFirstVisiblePosition()));
		if (front != null && front.getTranslationX() != 0) {
			settle(front, position, true, false);
		}
	}

	private void settle(View front, int position, boolean wasOpen, boolean open) {
		// Animates for 200 ms to minus the full width when opening or to 0 when closing. Listeners
		// hear only of a change of state, so a drag on an open row that snaps back open reports
		// nothing.
		front.animate().translationX(open ? -front.getWidth() : 0).setDuration(200);
		if (swipeListener != null && open != wasOpen) {
			if (open) {
				swipeListener.onItemOpened(position);
			} else {
				swipeListener.onItemClosed(position);
			}
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// Clears the translation and any running animation, so the next item bound to this view
		// does not appear open.
		View front = findFrontView(view);
		if (front != null) {
			front.animate().cancel();
			front.setTranslationX(0);
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (swipeListener != null) {
			View front = findFrontView(view);
			// Any nonzero translation counts as open, even a partial drag.
			if (front != null && front.getTranslationX() != 0) {
				swipeListener.onClickBackView(position);
			} else {
				swipeListener.onClickFrontView(position);
			}
		}
		// ListView's own handling still runs, so the item click listener is called as well.
		return super.performItemClick(view, position, id);
	}

	private void touchDown(MotionEvent ev) {
		mode = MODE_NONE;
		downX = ev.getX();
		downY = ev.getY();
		// Outside any row this is INVALID_POSITION (-1), which fails the header-count test just as
		// the header row does, leaving frontView null.
		downPosition = pointToPosition((int) downX, (int) downY);
		frontView = null;
		if (downPosition >= getHeaderViewsCount()) {
			frontView = findFrontView(getChildAt(downPosition - getFirstVisiblePosition()));
		}
		if (frontView != null) {
			// Stops a settle still in progress, so the drag starts from the current translation.
			frontView.animate().cancel();
			startTranslation = frontView.getTranslationX();
		}
	}

	private boolean isAtTop() {
		// At top means the header row is the first child and its top is not scrolled above the
		// list.
		return getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0;
	}

	/**
	 * 手指移动超过触摸阈值时决定这次手势是侧滑、下拉还是列表滚动
	 */
	private boolean checkMode(MotionEvent ev) {
		if (mode == MODE_NONE) {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// Example with a slop of 16: dx -20 and dy 5 starts a swipe; dx 10 and dy 30 is not a
			// swipe.
			if (frontView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				mode = MODE_SWIPE;
				// Keeps a scrolling parent from taking the horizontal drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// Reported only when the drag starts from a closed row, and always with 0 as the
				// second argument.
				if (swipeListener != null && startTranslation == 0) {
					swipeListener.onStartOpen(downPosition, 0);
				}
			} else if (pullRefreshEnable && !refreshing && dy > touchSlop && dy > Math.abs(dx) && isAtTop()) {
				mode = MODE_PULL;
			} else if (Math.abs(dy) > touchSlop) {
				mode = MODE_LIST;
			}
		}
		return mode == MODE_SWIPE || mode == MODE_PULL;
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkMode(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (action == MotionEvent.ACTION_MOVE && mode == MODE_NONE && checkMode(ev)) {
			// 侧滑或下拉接管后，取消列表自己的按下、点击和长按
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		if (mode == MODE_SWIPE) {
			// Clamped to the range from minus the width to 0. With a width of 300 and a closed
			// row, a 200 px move left gives -200, and a 50 px move right gives 0.
			float x = Math.max(-frontView.getWidth(), Math.min(0, startTranslation + ev.getX() - downX));
			if (end) {
				// Opens when dragged past half the width: with 300, -200 opens and -100 closes.
				// Whether it was open comes from startTranslation.
				settle(frontView, downPosition, startTranslation != 0, x < -frontView.getWidth() / 2);
				mode = MODE_NONE;
			} else {
				frontView.setTranslationX(x);
			}
			return true;
		}
		if (mode == MODE_PULL) {
			// The header grows by half the finger distance, so a 300 px pull shows 150 px; the
			// finger must travel twice triggerHeight to reach it.
			int height = Math.max(0, (int) ((ev.getY() - downY) / 2));
			if (end) {
				// With a callback, the header is held at triggerHeight showing the refreshing text
				// until stopRefresh; otherwise it collapses.
				if (height >= triggerHeight && refreshCallback != null) {
					refreshing = true;
					setHeaderHeight(triggerHeight);
					header.setText(R.string.p2refresh_doing_head_refresh);
					refreshCallback.onRefresh();
				} else {
					setHeaderHeight(0);
				}
				mode = MODE_NONE;
			} else {
				setHeaderHeight(height);
				// The text shows the release prompt once past the trigger and the pull prompt
				// before it, with the last refresh time on a second line when one is set.
				header.setText(getContext().getString(height >= triggerHeight
						? R.string.p2refresh_release_refresh : R.string.p2refresh_pull_to_refresh)
						+ (refreshTime.length() == 0 ? "" : "\n" + getContext().getString(R.string.p2refresh_refresh_lasttime) + refreshTime));
			}
			return true;
		}
		// LIST and NONE fall through to ListView's own scrolling and clicking.
		return super.onTouchEvent(ev);
	}
}
