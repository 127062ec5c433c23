/*
 * Reads the status bar height in pixels by loading the framework's internal dimen class through
 * reflection, taking its status_bar_height resource id and resolving it with the app's resources;
 * any failure yields 0.
 */
package com.raldara.iwork.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * status bar
 */
public final class StatusBarUtils
{

	/**
	 * 获取状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context)
	{
		int statusBarHeight = 0;
		try
		{
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int id = (Integer) field.get(o);
			statusBarHeight = context.getResources().getDimensionPixelSize(id);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return statusBarHeight;
	}
}
