/*
 * A horizontal row of indicator dots: setDotCount builds one fixed-size TextView per dot and
 * selects the first, and setDotPosition gives the chosen dot the selected background and every
 * other dot the normal one. setDotCount with a positive count has to run before setDotPosition,
 * since the dot array is created there. Spacing and dot size are read only while the dots are
 * built.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;

/**
 * 圆点指示器
 */
public class DotView extends LinearLayout {

	/** 点数量 */
	private int dotCount = 0;
	/** 点当前选中的位置 */
	private int dotPosition = 0;
	/**
	 * Null until setDotCount runs with a count above zero.
	 */
	private TextView[] dots;
	private Context context;

	/**
	 * 点间隔, 单位:px
	 */
	private int spacing = 3;

	/** 指示区域大小 */
	private int indicateSize = 35;

	/** 设置点的宽度 */
	private int dotWidth = 20;
	/** 设置点的高度 */
	private int dotHeight = 6;

	public DotView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		setBackgroundColor(0);
		setPadding(0, 0, 20, 5);
	}

	public int getDotCount() {
		return dotCount;
	}

	public int getDotPosition() {
		return dotPosition;
	}

	public int getIndicateSize() {
		return indicateSize;
	}

	public int getSpaceing() {
		return spacing;
	}

	public void setDotCount(int count) {
		// Zero or negative counts leave everything unchanged; a valid count replaces the array and
		// appends new views to this layout.
		if (count > 0) {
			this.dotCount = count;
			dots = new TextView[count];
			for (int i = 0; i < count; i++) {
				TextView tv = new TextView(context);
				tv.setTextSize(14);
				tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				tv.setText("");

				// Each dot takes dotWidth plus two margins of spacing, 20 + 3 + 3 = 26 px with the
				// defaults; setSpaceing only affects dots built after it.
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						dotWidth, dotHeight);
				mParams.setMargins(spacing, 0, spacing, 0);
				tv.setLayoutParams(mParams);
				dots[i] = tv;
				// View ids are the dot indexes 0 to count - 1.
				tv.setId(i);
				addView(tv);
			}
			setDotPosition(0);
		}
	}

	public void setDotPosition(int position) {
		this.dotPosition = position;
		int count = dots.length;
		// A position at or past the count is stored but changes no dot; a negative one matches no
		// index, so every dot gets the normal background.
		if (position < count) {
			for (int i = 0; i < count; i++) {
				if (i == position) {
					dots[i].setTextColor(Color.BLACK);
					dots[i].setBackgroundResource(R.drawable.ic_dot_selected);
				} else {
					dots[i].setBackgroundResource(R.drawable.ic_dot_normal);
					dots[i].setTextColor(Color.BLACK);
				}
			}

		}
	}

	/**
	 * Only stored and returned; nothing here uses it for layout.
	 */
	public void setIndicateSize(int indicateSize) {
		this.indicateSize = indicateSize;
	}

	public void setSpaceing(int spaceing) {
		this.spacing = spaceing;
	}

}
