/*
 * Accepts every entry with a non-empty name; clearAllCache passes it to listFiles to select the
 * whole icon directory.
 */
package com.raldara.iwork.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * 匹配任何非空文件名
 */
final class AnyFilenameFilter implements FilenameFilter
{
	@Override
	public final boolean accept(File dir, String filename)
	{
		return !TextUtils.isEmpty(filename);
	}
}
