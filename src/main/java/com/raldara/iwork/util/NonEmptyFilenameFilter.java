/*
 * Accepts any entry with a non-empty name; clearExpiredCache then filters the listed files by age
 * itself.
 */
package com.raldara.iwork.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * 非空文件名过滤器
 */
final class NonEmptyFilenameFilter implements FilenameFilter
{
	@Override
	public final boolean accept(File dir, String filename)
	{
		return !TextUtils.isEmpty(filename);
	}
}
