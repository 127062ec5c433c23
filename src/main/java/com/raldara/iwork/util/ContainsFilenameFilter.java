/*
 * Accepts non-empty names containing the given substring, case-sensitively;
 * deleteCacheFilesMatching uses it to pick cache files to delete.
 */
package com.raldara.iwork.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * 包含指定匹配串的文件名过滤器
 */
final class ContainsFilenameFilter implements FilenameFilter
{
	private final String pattern;

	ContainsFilenameFilter(String s)
	{
		pattern = s;
	}

	@Override
	public final boolean accept(File dir, String filename)
	{
		return !TextUtils.isEmpty(filename) && filename.contains(pattern);
	}
}
