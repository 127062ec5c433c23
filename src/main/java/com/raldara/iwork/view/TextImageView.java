/*
 * A title-bar button that shows either an icon, drawn as its background, or centred white text,
 * never both.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标题栏右侧按钮: 显示一个图标或一段文字
 */
public class TextImageView extends TextView {

	public TextImageView(Context context) {
		this(context, null);
	}

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	public void setImageResource(int resId) {
		// Clearing the text first keeps an earlier label from showing over the new icon.
		setText(null);
		setBackgroundResource(resId);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Non-empty text drops the icon background; null or empty text leaves any icon in place.
		if (text != null && text.length() > 0) {
			setBackgroundDrawable(null);
		}
		super.setText(text, type);
	}
}
