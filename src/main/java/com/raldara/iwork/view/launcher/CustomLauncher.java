/*
 * Builds a paged icon launcher. setView splits a list of LauncherItems into pages of pageShowNum
 * items, each a MyGridView with its own LauncherAdapter, placed side by side in a ScrollLayout,
 * with a PageIndicator laid over its bottom. ScrollLayout reports page changes through
 * CustomLauncherScreenListener, which stores the page in curScreen and moves the indicator. Column
 * and page sizes are read only inside setView, so they must be set before calling it.
 */
package com.raldara.iwork.view.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raldara.iwork.view.MyGridView;

import java.util.List;

public class CustomLauncher extends RelativeLayout {

	private final int defaultPageShowNum = 12;
	private final int defaultColNum = 3;

	private int pageShowNum; // 默认每页显示12条
	private int colNum; // 每行显示三条
	
	/**
	 * Last page index reported by ScrollLayout; package-visible so the screen listener can write
	 * it.
	 */
	int curScreen = 0;

	ScrollLayout scrollLayout;
	PageIndicator pageIndicator;

	Context context;

	public CustomLauncher(Context context) {
		this(context, null);
	}

	public CustomLauncher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomLauncher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.pageShowNum = defaultPageShowNum;
		this.colNum = defaultColNum;
		this.context = context;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		scrollLayout = new ScrollLayout(this.context);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		addView(scrollLayout, layoutParams);
		// The id lets the indicator's ALIGN_BOTTOM rule below refer to the scroll area, placing
		// the dots over its bottom edge.
		scrollLayout.setId(android.R.id.content);

		pageIndicator = new PageIndicator(this, this.context);
		final LayoutParams indicatorParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(RelativeLayout.ALIGN_BOTTOM, android.R.id.content);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(pageIndicator, indicatorParams);

		// 设置屏幕切换监听
		scrollLayout.setOnScreenChangeListener(new CustomLauncherScreenListener(this));
	}

	public final LauncherItem createItem(int iconRes, String title, Class<?> target) {
		return new LauncherItem(CustomLauncher.this, iconRes, title, target);
	}

	public final LauncherItem createItem(Drawable icon, String title, OnClickListener onClickListener) {
		return new LauncherItem(CustomLauncher.this, icon, title, onClickListener);
	}
	
	public final LauncherItem createItem(String title, OnClickListener onClickListener) {
		return new LauncherItem(CustomLauncher.this, title, onClickListener);
	}

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public void setPageShowNum(int pageShowNum) {
		this.pageShowNum = pageShowNum;
	}

	public void setView(List<LauncherItem> dataSource) {
		// A null list leaves the current pages untouched, while an empty list clears them and adds
		// no page.
		if (dataSource == null)
			return;
		scrollLayout.removeAllViews();
		pageIndicator.clear();
		scrollLayout.requestLayout();
		LauncherItemClickListener onItemClickListener = new LauncherItemClickListener(CustomLauncher.this);

		int size = dataSource.size();
		LauncherAdapter adapter = new LauncherAdapter(CustomLauncher.this, context);
		for (int i = 0; i < size; i++) {
			adapter.addItem(dataSource.get(i));
			// A page closes after every pageShowNum items or at the last item; e.g. 25 items at 12
			// per page close at i = 11, 23 and 24, giving pages of 12, 12 and 1.
			if ((i + 1) % pageShowNum == 0 || i == size - 1) {
				MyGridView grid = new MyGridView(context);
				grid.setAdapter(adapter);
				grid.setNumColumns(colNum);
				grid.setVerticalScrollBarEnabled(false);
				grid.setPadding(0, 0, 0, 0);
				
				grid.setOnItemClickListener(onItemClickListener);

				LayoutParams gridParams = new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				scrollLayout.addView(grid, gridParams);
				pageIndicator.addIndicator();
				// A fresh adapter starts the next page; after the last item none is needed.
				if (i != size - 1) {
					adapter = new LauncherAdapter(CustomLauncher.this, context);
				}
			}
		}

		// addIndicator always highlights the first dot, so this moves the highlight back to the
		// page last reported.
		pageIndicator.setCurrentIndicator(curScreen);
	}
	
	
}
