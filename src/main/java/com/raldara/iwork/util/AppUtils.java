/*
 * Static helpers shared across the app. Two methods merge the package manager's activities for the
 * MAIN action and the app's own launcher category with rows of the appList table, so only packages
 * listed there come back. Three cache cleaners list the directory from
 * IWorkApplication.getIconDir() and differ only in the filename filter and the deletion rule. MIME
 * detection by extension feeds both isImageFile and the view intent used by openFile. The two time
 * formatters share the same today, yesterday and day-before buckets.
 */
package com.raldara.iwork.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.database.DBAdapter;
import com.raldara.iwork.module.ApkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public final class AppUtils
{
	public static String[] stringArray;

	/**
	 * md5
	 * @param content
	 * @return stiring
	 */
	public static final String md5(String content)
	{
		// Stays null when content is null or hashing throws; otherwise becomes 32 lowercase hex
		// characters.
		String result = null;

		if (content != null)
		{
			byte[] digestBytes = null;

			try
			{
				// Encoding as UTF-8 makes the hash independent of the device's default charset.
				final byte[] contentBytes = content.getBytes("utf-8");

				final MessageDigest messageDigest = MessageDigest.getInstance("md5");
				digestBytes = messageDigest.digest(contentBytes);
			}
			catch (final Exception e)
				{
				e.printStackTrace();
			}

			if ((digestBytes != null) && (digestBytes != null))
			{
				final StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < digestBytes.length; ++i)
				{
					// Masking with 0xFF turns a signed byte into 0-255, so byte -1 gives "ff"
					// instead of "ffffffff".
					String s = Integer.toHexString(0xFF & digestBytes[i]);
					// Pads one-digit values so each byte gives exactly two characters, e.g. 0x0a
					// becomes "0a".
					if (s.length() == 1)
					{
						hexString.append("0");
					}
					hexString.append(s);
				}
				result = hexString.toString();
			}
		}
		return result;
	}

	/**
	 * 创建对话框
	 * @param mContext
	 * @return Dialog
	 */
	public static final Dialog createLoadingDialog(Context mContext)
	{
		final Dialog dialog = LoadingDialog.create(mContext, "加载中...");
		// Outside taps don't close it, so it stays until the caller dismisses it.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * 加载已安装的应用
	 * @param context
	 * @param db
	 * @return List<ApkInfo>
	 */
	public static final List<ApkInfo> loadInstalledApps(Context context, DBAdapter db)
	{
		// Every package name recorded in appList; launcher entries whose package isn't in this
		// list are skipped below.
		final String sql2 = "select packageName from appList";
		Cursor c2 = db.query(sql2, null);

		List<String> installed = new ArrayList<String>();
		while (c2.moveToNext())
		{
			installed.add(c2.getString(0));
		}
		if (c2 != null)
		{
			c2.close();
		}

		PackageManager packageManager = context.getPackageManager();

		Intent l = new Intent();
		l.setAction("android.intent.action.MAIN");
		// Uses the app's own launcher category rather than the system one, so only activities
		// declaring it together with MAIN are found.
		l.addCategory("com.raldara.iwork.LAUNCHER");

		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(l, 0);
		// Null, not an empty list, when nothing matches, so callers must check for null.
		if (apps == null)
		{
			return null;
		}

		if (apps.size() == 0)
		{
			return null;
		}
		// 排序
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(context.getPackageManager()));

		List<ApkInfo> appList = new ArrayList<ApkInfo>();

		for (ResolveInfo info : apps)
		{
			ApkInfo app = new ApkInfo();

			final String packageName = info.activityInfo.packageName;

			// One entry is added per matching activity, so a package with two such activities
			// appears twice.
			if (installed.contains(packageName))
			{
				app.setPackageName(packageName);
				app.setName(info.activityInfo.name);
				app.setIcon(info.loadIcon(packageManager));
				app.setLabel(info.loadLabel(packageManager));
				final String sql3 = "select iconUrl from appList WHERE packageName =? ";
				// iconUrl stays unset when appList has no row for the package.
				Cursor c3 = db.query(sql3, new String[] { packageName });
				if (c3.moveToNext())
				{
					app.setIconUrl(c3.getString(0));
				}
				if (c3 != null)
				{
					c3.close();
				}
				Map<String, String> compare = new HashMap<String, String>();
				// Defaults kept when no row matches: task count "0", empty remark and empty update
				// flag.
				String taskNum = "0";
				String appRemark = "";
				String shouldupdate = "";
				final String sql4 = "select taskNum,appRemark,shouldupdate from appList where packageName =?";
				Cursor c = db.query(sql4, new String[] { packageName });
				if ((c != null) && c.moveToNext())
				{
					taskNum = c.getString(0);
					appRemark = c.getString(1);
					shouldupdate = c.getString(2);
				}
				if (c != null)
				{
					c.close();
				}
				compare.put("taskNum", taskNum);
				compare.put("appRemark", appRemark);
				compare.put("shouldupdate", shouldupdate);
				app.setTaskNum(compare.get("taskNum"));

				app.setSummary(compare.get("appRemark"));

				app.setShouldupdate(compare.get("shouldupdate"));

				// An explicit component, so launching starts exactly this activity.
				app.setIntent(new Intent().setComponent(new ComponentName(packageName, info.activityInfo.name)));

				try
				{
					// If the package disappears meanwhile, the version fields stay unset but the
					// entry is still added.
					PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
					app.setVersion(pi.versionCode);
					app.setVersionName(pi.versionName);
				}
				catch (PackageManager.NameNotFoundException e)
					{
					e.printStackTrace();
				}
				// 更新DB
				String updateAppState = "update appList set isInstall = 1 where packageName='" + packageName + "'";
				// Loading also writes: every listed package gets isInstall = 1 in appList.
				db.execSQL(updateAppState);
				appList.add(app);
			}
		}
		return appList;
	}

	/**
	 * Versions compare part by part as integers, so "1.10" counts as higher than "1.2"; missing or
	 * unparseable parts count as 0.
	 */
	public static final boolean isVersionLower(String version1, String version2)
	{
		// Null counts as no parts, which pad as zeros. E.g. "1.2" vs "1.2.1": count is 3, third
		// part 0 < 1, so true; "2" vs "2.0" gives false.
		final String[] parts1 = (version1 == null) ? new String[0] : version1.split("\\.");
		final String[] parts2 = (version2 == null) ? new String[0] : version2.split("\\.");
		final int count = Math.max(parts1.length, parts2.length);
		for (int i = 0; i < count; i++)
		{
			final int p1 = (i < parts1.length) ? parseIntSafe(parts1[i].trim()) : 0;
			final int p2 = (i < parts2.length) ? parseIntSafe(parts2[i].trim()) : 0;
			if (p1 != p2)
			{
				return p1 < p2;
			}
		}
		// All parts are equal, so the first version is not lower.
		return false;
	}

	public static final String getVersionName(Context context)
	{
		// Null if the package manager can't find this app's own package.
		String versionName = null;
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
			{
		}

		return versionName;
	}

	/**
	 * 获取指定apk的版本名
	 * 
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static final String getPackageVersionName(Context context, String pkgName)
	{
		// Null when pkgName isn't installed, so null also signals that the package is absent.
		String versionName = null;
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
			{
		}

		return versionName;
	}

	public static final String formatFileSize(long fileSize)
	{
		// Below 1048576 bytes the size is shown in KB, otherwise in MB, with one decimal: 1536
		// gives "1.5 KB", 3145728 gives "3.0 MB". The default locale may use a comma as the
		// decimal separator.
		if (fileSize < 1048576)
		{
			return String.format("%.1f KB", fileSize / 1024.0f);
		}
		return String.format("%.1f MB", fileSize / 1048576.0f);

	}

	public static final boolean isImageFile(String name)
	{
		final String mime = getMimeType(name);

		// Decided by extension only; no dot or an unknown extension means not an image.
		return !TextUtils.isEmpty(mime) && mime.startsWith("image");
	}

	public static final Intent createViewFileIntent(String filePath)
	{
		final Intent intent = new Intent();
		// NEW_TASK lets callers start it from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// An unknown extension leaves the type null.
		intent.setDataAndType(Uri.fromFile(new File(filePath)), getMimeType(filePath));

		return intent;
	}

	public static final void openFile(Context context, String filePath)
	{
		if ((filePath == null) || "".equals(filePath))
		{
			return;
		}

		Intent intent = null;
		try
		{
			intent = AppUtils.createViewFileIntent(filePath);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			// Any failure, such as no app handling the type, ends in a toast instead of a crash.
			Toast.makeText(context, "无法打开此文件！", Toast.LENGTH_SHORT).show();
		}
	}

	public static final boolean isAppInForeground(Context context)
	{
		boolean isRunningForeGround = false;

		final String packageName = context.getPackageName();

		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the top task is read; its top activity decides the result.
		final List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);

		String topActivityClassName = null;
		if (taskInfos != null && !taskInfos.isEmpty())
		{
			final ComponentName topActivity = taskInfos.get(0).topActivity;
			topActivityClassName = topActivity.getClassName();
		}

		System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName);

		// Prefix match: package a.b with top class a.b.ui.Main counts as foreground.
		if ((packageName != null) && (topActivityClassName != null) && topActivityClassName.startsWith(packageName))
		{
			System.out.println("---> isRunningForeGround");
			isRunningForeGround = true;
		}
		else
		{
			System.out.println("---> isRunningBackGround");
			isRunningForeGround = false;
		}

		return isRunningForeGround;
	}

	public static String portalPackage = "com.raldara.moa.bmcc.portal";

	/**
	 * 创建缩略图
	 * @param imgpath
	 * @return
	 */
	public static Bitmap createThumbnail(Bitmap imgpath)
	{
		// Returns null on SDK 7 and below, where ThumbnailUtils doesn't exist.
		if (android.os.Build.VERSION.SDK_INT > 7)
		{
			// Scales and center-crops the bitmap to 150x150.
			final Bitmap bitma = ThumbnailUtils.extractThumbnail(imgpath, 150, 150);
			return bitma;
		}
		return null;
	}

	/**
	 * 清除缓存,遍历目录下所有文件，删除超过2天的文件
	 * @return
	 */
	public static void clearExpiredCache()
	{
		final String iconPath = IWorkApplication.getIconDir();
		final File file = new File(iconPath);

		if (file.exists() && file.isDirectory())
		{
			// The filter only drops empty names; age is judged per file below.
			final File[] expireFiles = file.listFiles(new NonEmptyFilenameFilter());
			for (File t : expireFiles)
			{
				final long ftime = t.lastModified();
				final long nowtime = System.currentTimeMillis();
				// E.g. a file last modified 49 hours ago is deleted, one modified 47 hours ago
				// stays.
				if ((nowtime - ftime) > (3600L * 24 * 2 * 1000))
				{
					try
					{
						t.delete();
					}
					catch (Exception e)
					{
					}
				}

			}

		}
	}

	public static void clearAllCache()
	{
		final String iconPath = IWorkApplication.getIconDir();
		final File file = new File(iconPath);

		if (file.exists() && file.isDirectory())
		{
			final File[] expireFiles = file.listFiles(new AnyFilenameFilter());
			for (File t : expireFiles)
			{
				try
				{
					// Every listed entry is deleted; a subdirectory only goes when already empty,
					// since File.delete doesn't recurse.
					t.delete();
				}
				catch (Exception e)
				{
				}
			}

		}
	}

	public static void deleteCacheFilesMatching(String pattern)
	{
		// Returns early because every name contains the empty string, so an empty pattern would
		// match the whole directory.
		if (TextUtils.isEmpty(pattern))
		{
			return;
		}

		final String iconPath = IWorkApplication.getIconDir();
		final File file = new File(iconPath);

		if (file.exists() && file.isDirectory())
		{
			// Case-sensitive substring match: pattern "abc" selects "abc.png" and "x_abc_1.jpg".
			File[] expireFiles = file.listFiles(new ContainsFilenameFilter(pattern));

			for (File t : expireFiles)
			{
				t.delete();
			}
		}
	}

	/**
	 * 图片名 转 图片url
	 * @param url
	 * @return String
	 */
	public static String buildImageUrl(String url)
	{
		// Stays null for a null name.
		String str = null;
		try
		{
			if (url != null)
			{
				// Host from AppStorage.serverHost, port 80, enterprise code as the folder and
				// ".jpg" appended: name "a1" gives .../images/<code>/a1.jpg.
				str = String.format("http://" + AppStorage.serverHost + ":80/ioffice/upload/images/%1$s/%2$s.jpg", IWorkApplication.getEnterpriseCode(), url);
			}
		}
		catch (Exception e)
		{

		}
		return str;
	}

	/**
	 * 解析float, 失败返回0
	 */
	public static float parseFloatSafe(String str)
	{
		// Null, empty or malformed input gives 0, which can't be told apart from a real 0.
		float score = 0;
		try
		{
			score = Float.parseFloat(str);
		}
		catch (Exception e)
		{
		}
		return score;
	}

	/**
	 * 解析int, 失败返回0
	 */
	public static int parseIntSafe(String str)
	{
		int score = 0;
		try
		{
			// Leading or trailing spaces and values beyond int range also give 0, e.g. " 5" or
			// "3000000000"; isVersionLower trims before calling.
			score = Integer.parseInt(str);
		}
		catch (Exception e)
		{
		}
		return score;
	}

	/**
	 * 解析long, 失败返回0
	 */
	public static long parseLongSafe(String str)
	{
		long score = 0;
		try
		{
			// Same rules as parseIntSafe, with the long range.
			score = Long.parseLong(str);
		}
		catch (Exception e)
		{

		}
		return score;
	}

	/**
	 * 得到所有显示的应用包名,String =packageName1,packageName2...
	 * @param context
	 * @param db
	 * @return String
	 */
	public static String getShownPackageNames(Context context, DBAdapter db)
	{
		StringBuilder result = new StringBuilder();

		// Only packages whose appList row has isShow = '1'.
		Cursor cursor = db.query("select packageName from appList where isShow='1'", null);
		List<String> allPackageNames = new ArrayList<String>();
		while (cursor.moveToNext())
		{
			allPackageNames.add(cursor.getString(0));
		}
		if (cursor != null)
		{
			cursor.close();
		}

		PackageManager packageManager = context.getPackageManager();

		Intent l = new Intent();
		l.setAction("android.intent.action.MAIN");
		l.addCategory("com.raldara.iwork.LAUNCHER");

		// Same query as loadInstalledApps but unsorted, so the order follows the package manager.
		List<ResolveInfo> apps = packageManager.queryIntentActivities(l, 0);
		if (apps == null)
		{
			return null;
		}

		if (apps.size() == 0)
		{
			return null;
		}

		for (ResolveInfo info : apps)
		{
			final String packageName = info.activityInfo.packageName;
			if (allPackageNames.contains(packageName))
			{
				// A package with several matching activities is appended once per activity.
				result.append(packageName).append(",");
			}
		}

		int last = result.length();
		// Drops the trailing comma; gives an empty string when nothing matched, while null means
		// no activity matched the query.
		return last > 0 ? result.deleteCharAt(last - 1).toString() : "";
	}

	public static String formatElapsedTime(long millis1, long millis2)
	{
		final SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
		final SimpleDateFormat monthSdf = new SimpleDateFormat("MM-dd HH:mm");
		try
		{
			// Returns null unless millis2 is at least 31 whole minutes after millis1, since 30.9
			// minutes divides down to 30.
			Long time = millis2 - millis1;
			if (time / 60000 > 30)
			{
				// Otherwise labels millis2 with the same buckets as formatRelativeTime.
				time = System.currentTimeMillis() - millis2;
				Date date = new Date();
				// 今天中的分钟
				int iMinutr = date.getHours() * 60 + date.getMinutes();
				// 24小时内
				int iMinutr2 = (date.getHours() + 24) * 60 + date.getMinutes();
				// 48小时内
				int iMinutr3 = (date.getHours() + 48) * 60 + date.getMinutes();
				if (time / 60000 < iMinutr)
				{
					return "今天 " + timeSdf.format(new Date(millis2));
				}
				else if (time / 60000 < iMinutr2)
				{
					return "昨天 " + timeSdf.format(new Date(millis2));

				}
				else if (time / 60000 < iMinutr3)
				{
					return "前天 " + timeSdf.format(new Date(millis2));

				}
				else
				{
					// Older than those buckets: month, day and time, without a year.
					return monthSdf.format(new Date(millis2));
				}
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;

	}

	public static String formatRelativeTime(long millis)
	{
		// Stays empty only if formatting throws.
		String formatTime = "";
		final SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
		final SimpleDateFormat monthSdf = new SimpleDateFormat("MM-dd HH:mm");
		try
		{
			// A future millis makes time negative, which falls below iMinutr and is labeled today.
			long time = System.currentTimeMillis() - millis;

			final Date date = new Date();
			// 今天中的分钟
			int iMinutr = date.getHours() * 60 + date.getMinutes();
			// 24小时内
			int iMinutr2 = (date.getHours() + 24) * 60 + date.getMinutes();
			// 48小时内
			int iMinutr3 = (date.getHours() + 48) * 60 + date.getMinutes();
			// Minutes since millis are compared with day buckets counted from local midnight: at
			// 10:30 iMinutr is 630, so 5 hours ago (300) is today; 12 hours ago (720) is below
			// 2070, so yesterday; 40 hours ago (2400) is below 3510, so the day before.
			if (time / 60000 < iMinutr)
			{
				formatTime = "今天 " + timeSdf.format(new Date(millis));
			}
			else if (time / 60000 < iMinutr2)
			{
				formatTime = "昨天 " + timeSdf.format(new Date(millis));
			}
			else if (time / 60000 < iMinutr3)
			{
				formatTime = "前天 " + timeSdf.format(new Date(millis));
			}
			else
			{
				formatTime = monthSdf.format(new Date(millis));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return formatTime;
	}

	/*
	 * 根据文件扩展名获取MIME类型
	 */
	private static String getMimeType(String filePath)
	{
		final MimeTypeMap mime = MimeTypeMap.getSingleton();
		// The extension is taken after the last dot: "a.tar.gz" gives "gz"; no dot gives null.
		final int lastIndexOfDot = filePath.lastIndexOf(".");
		String type = null;
		if (lastIndexOfDot < 0)
		{
			type = null;
		}
		else
		{
			type = mime.getMimeTypeFromExtension(filePath.substring(lastIndexOfDot + 1));
		}

		return type;
	}

	/**
	 * 删除文件, 目录则删除其中（含子目录）的所有文件
	 * @param f
	 */
	public static void deleteRecursively(String f)
	{
		final File file = new File(f);
		if (file.exists())
		{
			if (!file.isDirectory())
			{
				file.delete();
			}

			else if (file.isDirectory())

			{
				// Only files are deleted; the directory itself and its subdirectories remain,
				// emptied of files by the recursion.
				final File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++)

				{ // 遍历目录下所有的文件
					File f1 = files[i];
					if (f1 != null)
					{
						if (f1.isDirectory())
						{

							deleteRecursively(f1.toString());
						}
						else
						{
							f1.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * 在sd卡的moa目录中创建指定名字的文件, 返回文件路径
	 * @return
	 */
	public static String createMoaFile(String imageName)
	{
		String dirPath = null;
		// Null when external storage isn't mounted or the file can't be created.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			final File f = new File(Environment.getExternalStorageDirectory(), "moa");
			if (!f.exists())
			{
				f.mkdir();
			}
			// An existing file with this name is reused as is, not emptied.
			final File ff = new File(f, imageName);
			if (!ff.exists())
			{
				try
				{
					ff.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return dirPath;
				}
			}
			dirPath = ff.toString();
		}

		return dirPath;
	}

	/**
	 * 把sd卡中的图片压缩并保存到缓存, 返回缓存中图片地址
	 * 
	 * @param src
	 * @return
	 */
	public static String compressAndSaveImage(String src)
	{
		Bitmap bitmap = null;
		final File f = new File(IWorkApplication.getImageDir());
		f.mkdirs();

		FileOutputStream fos = null;
		final File d = new File(f, System.currentTimeMillis() + ".jpg");
		try
		{
			fos = new FileOutputStream(d);
			if (!d.exists())
			{
				d.createNewFile();
			}

			final BitmapFactory.Options opts = new BitmapFactory.Options();
			// Bounds-only decode: fills outWidth and outHeight and returns no bitmap.
			opts.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(src, opts);
			final int width = opts.outWidth;
			final int height = opts.outHeight;

			// The longer side picks the sample: 800 gives 2, 4000 gives round(8.0) = 8, 300 gives
			// 1.
			int sampleSize = Math.max(width, height);
			if ((sampleSize > 480) && (sampleSize <= 1000))
			{
				opts.inSampleSize = 2;
			}
			else if (sampleSize > 1000)
			{
				sampleSize = (int) Math.round(sampleSize / 500.0);
				opts.inSampleSize = sampleSize;
			}
			else
			{
				opts.inSampleSize = 1;
			}

			// RGB_565 uses 2 bytes per pixel and drops alpha, which JPEG output doesn't keep
			// anyway.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(src, opts);
			// JPEG at quality 80 goes into the cache file whose path is returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			return d.getAbsolutePath();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			// On failure the original path is returned, so callers still get a usable image path.
			return src;
		}
		finally
		{
			// Runs after either return, freeing the decoded pixels.
			if ((bitmap != null) && !bitmap.isRecycled())
			{
				bitmap.recycle();
			}
		}
	}

}
