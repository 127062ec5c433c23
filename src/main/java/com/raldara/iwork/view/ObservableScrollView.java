/*
 * A vertical ScrollView that lets a drag pass through to its children when the drag so far is
 * wider than it is tall. It also holds a scroll listener and a callbacks object, set through the
 * two setters and checked in the scroll and touch overrides.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private OnScrollChangedListener scrollViewListener = null;
	private ScrollViewCallbacks callbacks;
	private float downX;
	private float downY;
	
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// This uses the raw action, so secondary-pointer down and up events match neither case and
		// go straight to ScrollView.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float endX = ev.getX();
			float endY = ev.getY();

			// Distances are measured from the last ACTION_DOWN and truncated to whole pixels. A
			// press at (0,0) moved to (30,10) gives 30 against 10, so the drag is not intercepted.
			// A tie falls through to ScrollView.
			int disX = (int) Math.abs(downX - endX);
			int disY = (int) Math.abs(downY - endY);
			
			if(disX > disY)
				//当X方向的滑动距离大于Y方向的滑动距离时，
				//就将touch交给子布局处理，父布局不拦截该事件
				return false;
			else
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callbacks != null) {
		}

		if (scrollViewListener != null) {
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(callbacks != null) {
			
		    switch (ev.getActionMasked()) {
		        case MotionEvent.ACTION_DOWN:
		            break;
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_CANCEL:
		            break;
		    }
		}
		return super.onTouchEvent(ev);
	}
	
	public void setCallbacks(ScrollViewCallbacks callbacks) {
	    this.callbacks = callbacks;
	}
	
	public void setScrollViewListener(
			OnScrollChangedListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
