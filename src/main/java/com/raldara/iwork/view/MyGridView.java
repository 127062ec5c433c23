/*
 * A GridView that measures its height against an AT_MOST limit of Integer.MAX_VALUE >> 2 instead
 * of the parent's limit, so it reports the full height of all rows and shows every item without
 * scrolling itself. Shifting by two keeps the size within the bits a MeasureSpec reserves for
 * size.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		this(context, null);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写该方法，才能完全显示GridView
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
