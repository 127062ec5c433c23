/*
 * Makes a list row slide left to uncover buttons beneath it. Interception takes over a gesture
 * once it is clearly horizontal, moves follow the finger within bounds, and release snaps the
 * surface open or shut, telling listeners of any state change. A tap that never became a drag is
 * passed to the enclosing AdapterView as an item click.
 */
package com.raldara.iwork.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑行：第一个子视图是靠右的按钮层，最后一个子视图是表层。表层向左拖过按钮层一半宽度松开即打开，
 * 否则关闭；轻点表层等同于点击所在列表的这一行
 */
public class SwipeLayout extends FrameLayout {
	private View backView;
	private View surfaceView;
	private List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private boolean open;
	private boolean dragging;
	private float downX;
	private float downY;
	/**
	 * Surface offset at ACTION_DOWN, so a drag that starts on an open row continues from there
	 * instead of jumping.
	 */
	private float startTranslation;
	private int touchSlop;
	/** 所在列表中的位置，由 SwipeListAdapter 设置 */
	int position = -1;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Relies on child order; with a single child, the same view is both layers.
		backView = getChildAt(0);
		surfaceView = getChildAt(getChildCount() - 1);
		((LayoutParams) backView.getLayoutParams()).gravity = Gravity.RIGHT;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	public boolean isOpen() {
		return open;
	}

	public void open(boolean smooth) {
		moveTo(true, smooth);
	}

	public void close(boolean smooth) {
		moveTo(false, smooth);
	}

	private void moveTo(boolean toOpen, boolean smooth) {
		// Open means the surface is shifted left by exactly the back layer's width; closed means
		// offset 0.
		float x = toOpen ? -backView.getWidth() : 0;
		// Cancelling first stops a running slide from overriding the new target.
		surfaceView.animate().cancel();
		if (smooth) {
			surfaceView.animate().translationX(x).setDuration(200);
		} else {
			surfaceView.setTranslationX(x);
		}
		if (open != toOpen) {
			open = toOpen;
			// Listeners run only on a real state change, and over a copy, so a callback may
			// register further listeners.
			for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
				l.onSwipeChanged(this);
			}
		}
	}

	private void checkDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// A drag starts only when horizontal travel exceeds both the touch slop and the vertical
		// travel. Asking the parent not to intercept then keeps a scrolling list from taking the
		// gesture.
		if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			for (SwipeListener l : listeners) {
				l.onSwipeStart();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startTranslation = surfaceView.getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			if (dragging) {
				float x = startTranslation + ev.getX() - downX;
				// Clamped to [-width, 0]: with a 200 px back layer, a drag of -250 from closed
				// stops at -200, and a drag of +50 from open gives -150.
				surfaceView.setTranslationX(Math.max(-backView.getWidth(), Math.min(0, x)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Opens only if the surface was pulled past half the width: with a 200 px back
				// layer, the line is -100.
				moveTo(surfaceView.getTranslationX() < -backView.getWidth() / 2, true);
			} else {
				performItemClick();
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				moveTo(surfaceView.getTranslationX() < -backView.getWidth() / 2, true);
			}
			dragging = false;
			break;
		}
		return true;
	}

	/**
	 * 把轻点交给所在的列表，作为这一行的点击
	 */
	private void performItemClick() {
		ViewParent p = getParent();
		while (p != null && !(p instanceof AdapterView)) {
			p = p.getParent();
		}
		if (p != null) {
			AdapterView<?> list = (AdapterView<?>) p;
			int pos = list.getPositionForView(this);
			if (pos != AdapterView.INVALID_POSITION) {
				list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos,
						list.getItemIdAtPosition(pos));
			}
		}
	}
}
