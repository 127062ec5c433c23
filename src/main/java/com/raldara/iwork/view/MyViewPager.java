/*
 * A ViewPager whose interception of touch events can be switched off with
 * setTouchIntercept(false); it then never intercepts and leaves events to its pages. While
 * interception is enabled, it logs down, up and move actions and defers to ViewPager.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	/**
	 * True by default, so the pager behaves as a normal ViewPager until told otherwise.
	 */
	private boolean touchIntercept = true;

	private Context context;
	
	public MyViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!touchIntercept) {
			return false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.i("MyViewPager", "ViewPager ACTION_DOWN");
				break;
			case MotionEvent.ACTION_UP:
				Log.i("MyViewPager", "ViewPager ACTION_MOVE");
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i("MyViewPager", "ViewPager ACTION_MOVE");
				break;
			}

			return super.onInterceptTouchEvent(event);
		}
	}

	public void setTouchIntercept(boolean flag) {
		touchIntercept = flag;
	}

}
