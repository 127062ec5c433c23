/*
 * Reads and writes one Java-serialized object per file in the app's private storage, plus a
 * dp-to-pixel conversion. readObject returns null when the file is missing or unreadable,
 * writeObject returns false if opening or writing throws, and both close their stream in finally.
 * Written objects must be Serializable.
 */
package com.raldara.iwork.util;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectFileUtils
{

	public static int dpToPx(Context context, float dp)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 1 dp at density 2.75 gives 3.25, cast to 3.
		return (int) (dp * scale + 0.5f);
	}

	public static Object readObject(Context context, String fileName)
	{
		ObjectInputStream ois = null;
		Object object = null;
		try
		{
			ois = new ObjectInputStream(context.openFileInput(fileName));
			object = ois.readObject();
		}
		catch (Exception e)
			{
			e.printStackTrace();
		}
		finally
		{
			if (ois != null)
			{
				try
				{
					ois.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	public static boolean writeObject(Context context, Object object, String fileName)
	{
		ObjectOutputStream oos = null;

		try
		{
			// MODE_PRIVATE replaces any existing file with that name.
			oos = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			oos.writeObject(object);
			return true;
		}
		catch (Exception e)
			{
			e.printStackTrace();
		}
		finally
		{
			if (oos != null)
			{
				try
				{
					oos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return false;
	}

}
