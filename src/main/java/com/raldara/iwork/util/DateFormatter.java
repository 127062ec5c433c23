package com.raldara.iwork.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可以格式化时间戳
 */
public final class DateFormatter
{
	private static SimpleDateFormat formatter;

	/**
	 * 
	 * @param pattern yyyy-MM-dd HH:mm:ss
	 * @param format long
	 * @return String yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDate(String pattern, long format)
	{
		formatter = new SimpleDateFormat(pattern);
		// format is epoch milliseconds, shown in the device's default time zone.
		return formatter.format(new Date(format));
	}
}
