/*
 * Builds the title bar in code: a back icon pinned left, a title centred on the bar, and a
 * text-or-icon button pinned right, all sized from one 48dp bar height. Callers reach the three
 * views through the getters to set text, icons and click handlers.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.iwork.R;

/**
 * 界面顶部标题栏: 左边返回, 中间标题, 右边按钮
 */
public class TitleLayout extends RelativeLayout {

	private ImageView leftMenu;

	private TextView topBarTitle;

	private TextImageView rightMenu;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.title_bar);
		// At density 2.0, 48dp is 96 px. That gives a 96 px square back button, a 24 px right
		// margin and a 48 px minimum size for the right button.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

		leftMenu = new ImageView(context);
		leftMenu.setImageResource(R.drawable.top_back);
		leftMenu.setScaleType(ImageView.ScaleType.CENTER);
		LayoutParams leftParams = new LayoutParams(height, height);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(leftMenu, leftParams);

		topBarTitle = new TextView(context);
		topBarTitle.setTextColor(Color.WHITE);
		topBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		topBarTitle.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		// CENTER_IN_PARENT centres the title on the whole bar rather than on the space between the
		// side buttons, so a long title can overlap them.
		titleParams.addRule(CENTER_IN_PARENT);
		addView(topBarTitle, titleParams);

		rightMenu = new TextImageView(context);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		rightParams.rightMargin = height / 4;
		rightMenu.setMinWidth(height / 2);
		rightMenu.setMinHeight(height / 2);
		addView(rightMenu, rightParams);
	}

	public TextView getTopBarTitle() {
		return topBarTitle;
	}

	public View getLeftMenu() {
		return leftMenu;
	}

	public View getRightMenu() {
		return rightMenu;
	}
}
