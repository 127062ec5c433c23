/*
 * Shows an incoming caller's details as a full-width strip at the top of the screen, drawn over
 * other apps. show adds the window only once, and later calls only change its text; a tap or close
 * removes it.
 */
package com.raldara.iwork.view.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 来电悬浮窗：显示来电人的姓名和部门，点击或 close() 关闭
 */
public class FloatWindow implements View.OnClickListener {
	private WindowManager windowManager;
	private TextView view;

	FloatWindow(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		view = new TextView(context);
		view.setBackgroundColor(0xcc1e88e5);
		view.setTextColor(Color.WHITE);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		view.setPadding(20, 20, 20, 20);
		view.setOnClickListener(this);
	}

	/**
	 * @param name "姓名@@部门@@"
	 */
	public void show(String name) {
		// split drops trailing empty strings, so "A@@B@@" gives two parts shown on two lines. Text
		// without @@ shows as it is, and a null name throws NullPointerException.
		String[] parts = name.split("@@");
		view.setText(parts.length > 1 ? parts[0] + "\n" + parts[1] : parts[0]);
		if (view.getParent() == null) {
			// Android 8.0 (API 26) and later need TYPE_APPLICATION_OVERLAY for such a window;
			// FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
					Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
							: WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			lp.gravity = Gravity.TOP;
			windowManager.addView(view, lp);
		}
	}

	public void close() {
		if (view.getParent() != null) {
			windowManager.removeView(view);
		}
	}

	@Override
	public void onClick(View v) {
		close();
	}
}
