/*
 * Stores and reads values in the app's private preference file "iwork". putValue picks the typed
 * setter from the value's runtime class and commits synchronously, returning whether the write
 * succeeded; the getters read back with a caller default. A key must be read with the same type it
 * was written with.
 */
package com.raldara.iwork.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs
{
	public static final boolean putValue(Context context, String key, Object value)
	{
		SharedPreferences sp = context.getSharedPreferences("iwork", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
		}
		else if (value instanceof Float)
		{
			editor.putFloat(key, (Float) value);
		}
		else if (value instanceof Integer)
		{
			editor.putInt(key, (Integer) value);
		}
		else if (value instanceof Long)
		{
			editor.putLong(key, (Long) value);
		}
		else if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		else
		{
			// Any other type, including Double, ends here; a null value also ends here and fails
			// on getClass.
			throw new RuntimeException("unSupported type:" + value.getClass().getName());
		}
		return editor.commit();
	}

	public static final int getInt2(Context context, String key, int defaultv)
	{
		SharedPreferences sp = context.getSharedPreferences("iwork", Context.MODE_PRIVATE);
		return sp.getInt(key, defaultv);
	}

	public static final String getString2(Context context, String key, String defaultv)
	{
		SharedPreferences sp = context.getSharedPreferences("iwork", Context.MODE_PRIVATE);
		return sp.getString(key, defaultv);
	}

	public static final Boolean getBoolean2(Context context, String key, Boolean defaultv)
	{
		final SharedPreferences sp = context.getSharedPreferences("iwork", Context.MODE_PRIVATE);
		// getBoolean takes a primitive, so a null defaultv fails on unboxing.
		return sp.getBoolean(key, defaultv);
	}

}
