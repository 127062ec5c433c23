/*
 * Draws a row of numbered round dots, one per page, centered in this layout. CustomLauncher calls
 * clear and then addIndicator once per page during setView, and setCurrentIndicator whenever the
 * page changes. Each dot's PageIndicatorClickListener snaps the ScrollLayout to that dot's page.
 */
package com.raldara.iwork.view.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.iwork.R;

public final class PageIndicator extends RelativeLayout {
	final CustomLauncher launcher;

	private LinearLayout container;

	private TextView label;

	/**
	 * Number of dots added; it must equal the container's child count, since setCurrentIndicator
	 * reads children 0 to pageCount-1 by index.
	 */
	private int pageCount = 0;

	private Context context;
	
	public PageIndicator(CustomLauncher launcher, Context context) {
		super(context);
		this.launcher = launcher;
		this.context = context;

		container = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(container, layoutParams);
		
		label = new TextView(context);
		label.setTextSize(10);
		label.setBackgroundDrawable(null);
		LayoutParams layoutParamsLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParamsLabel.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	protected final void addIndicator() {
		TextView textView = new TextView(context);
		textView.setTextSize(4);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16,
				16);
		params.setMargins(8, 0, 8, 0);

		textView.setLayoutParams(params);
		// Dots show 1-based numbers, while the index given to the listener stays 0-based.
		textView.setText((pageCount + 1) + "");
		textView.setGravity(Gravity.CENTER);
		// Only the first dot starts enabled; CustomLauncher sets the real highlight after all
		// pages are added.
		if (pageCount == 0) {
			textView.setBackgroundResource(R.drawable.view_oval_indicator_enable);
		} else {
			textView.setBackgroundResource(R.drawable.view_oval_indicator_disable);
		}
		
		final int index = pageCount;
		textView.setOnClickListener(new PageIndicatorClickListener(PageIndicator.this, index));
		container.addView(textView);
		pageCount++;
	}

	public final void setCurrentIndicator(int index) {
		for (int i = 0; i < pageCount; i++) {
			TextView imageView = (TextView) container.getChildAt(i);
			// An index outside 0 to pageCount-1 leaves every dot disabled.
			if (i == index) {
				imageView.setBackgroundResource(R.drawable.view_oval_indicator_enable);
			} else {
				imageView.setBackgroundResource(R.drawable.view_oval_indicator_disable);
			}
		}
	}

	public final void clear() {
		container.removeAllViews();
		pageCount = 0;
	}
}
