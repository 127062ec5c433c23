/*
 * Works out display sizes for drawables as a fraction of the screen width, keeping each drawable's
 * aspect ratio.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按屏幕宽度计算图片的显示尺寸
 */
public class ProgressLayout {
	private Context context;

	public ProgressLayout(Context context) {
		this.context = context;
	}

	/**
	 * 宽为屏幕宽度乘以 ratio，高按图片的宽高比；返回 {宽, 高}
	 */
	public int[] getScaledSize(int drawableResId, float ratio) {
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
		Drawable drawable = context.getResources().getDrawable(drawableResId);
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// Example: a 1080 px screen with ratio 0.5 gives width 540, and a 200×100 drawable then
		// gives height 270. A drawable with no positive intrinsic size falls back to a square.
		int height = (dw > 0 && dh > 0) ? width * dh / dw : width;
		return new int[] { width, height };
	}
}
