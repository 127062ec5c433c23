/*
 * Horizontal pager: children are laid out edge to edge, and the view's scroll offset selects the
 * visible one. A drag moves the content directly. On release, a fling or the nearest page decides
 * where snapToScreen animates, using a Scroller that computeScroll advances each frame. Page
 * changes go to the registered ScreenChangeListener.
 */
package com.raldara.iwork.view.launcher;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 水平滚动的容器
 */
public final class ScrollLayout extends RelativeLayout {

	private ScreenChangeListener listener;

	private int curScreen;
	private int defaultScreen = 0;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float lastX, lastY;

	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;

	private int touchState = TOUCH_STATE_REST;;

	public ScrollLayout(Context context) {
		super(context, null);
		scroller = new Scroller(context);
		curScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final void snapToScreen(int whichScreen) {
		// Clamps to existing pages; with no children the range collapses to page 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			scroller
					.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
			curScreen = whichScreen;
			invalidate();

			// The listener fires only when the offset has to move, so snapping to an already
			// aligned page reports nothing.
			if (listener != null)
				listener.onScreenChanged(curScreen);
		}
	}

	@Override
	public final void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public final int getCurScreen() {
		return this.curScreen;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE
				&& touchState != TOUCH_STATE_REST)
			return true;
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(lastX - x);
			int yDiff = (int) Math.abs(lastY - y);
			if (xDiff > touchSlop && xDiff > yDiff)
				touchState = TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// A down during a running snap is intercepted at once, so the finger can catch the
			// animation.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	
	@Override
	protected final void onLayout(boolean change, int l, int t,
			int r, int b) {
		int childLeft = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				// Each child sits one measured width to the right of the previous one; the snap
				// math assumes every page is as wide as this view.
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// Realigns the offset to the current page whenever the view is measured, for example after
		// a width change.
		scrollTo(curScreen * width, 0);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastX - x);
			int deltaY = (int) (lastY - y);
			lastX = x;
			lastY = y;
			// Movement must be more than 1.5 times as horizontal as vertical; dx 9 and dy 6 give
			// 18 against 18, so that move is refused.
			if (Math.abs(deltaX) * 2 > Math.abs(deltaY) * 3) {
				int count = getChildCount();
				// Dragging past the first or last page moves at half speed, as resistance.
				if ((curScreen == 0 && deltaX < 0)
						|| (curScreen == (count - 1) && deltaX > 0))
					scrollBy(deltaX / 2, 0);
				else
					scrollBy(deltaX, 0);
			} else
				return false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel falls through to the up case, so an interrupted drag still snaps and releases
			// the tracker.
			Log.e("ScrollLayout", "action_cancel");
		case MotionEvent.ACTION_UP:
			Log.e("ScrollLayout", "action_up");
			VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in pixels per second. Beyond 150 in either direction, a fling turns one
			// page if a page exists that way.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 150 && curScreen > 0) {
				snapToScreen(curScreen - 1);
			} else if (velocityX < -150 && curScreen < getChildCount() - 1) {
				snapToScreen(curScreen + 1);
			} else {
				int width = getWidth();
				// Otherwise the nearest page is chosen: a width of 480 and a scroll of 700 give
				// (700 + 240) / 480 = 1.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}

	public final void setOnScreenChangeListener(ScreenChangeListener listener) {
		this.listener = listener;
	}
}
