/*
 * Application singleton that decides where files go and exposes login state to the rest of the
 * app. onCreate stores the running instance in a static field, picks a writable base directory,
 * builds the voice, image, file, icon, download, news and log folders from it, and makes sure each
 * folder exists. The static helpers use that instance as their Context, so they need onCreate to
 * have run first. Enterprise and user identifiers are read from SettingsUtil on every call, while
 * the current user and the device ID are cached in fields after the first lookup. The
 * PendingIntent factories build a broadcast and service starts for other components to schedule.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.raldara.iwork.broadcast.BootReceiver;
import com.raldara.iwork.database.DBAdapter;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.service.MyQQService;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.LogFileUtil;
import com.raldara.iwork.util.ObjectFileUtils;
import com.raldara.iwork.util.SettingsUtil;

import java.util.Random;
import java.util.UUID;

public class IWorkApplication extends Application {
	private DBAdapter userStore;

	private IWork_USER user;

	private Activity currentActivity;
	public static Handler uiHandler=null;
	public static Handler serviceHandler=null;
	public static MessageDao database;
	public static String message="";
	public static boolean isLoading=false;
	public static boolean isOnline=false;
	public static boolean isRunning=false;


	public static String iconImagePath="/iwork/iconImage/";

	public static String serverUrl = "http://203.0.113.1:8080/moafirmmess/client/index.html";
	public static String appKey = AppStorage.contactDir;

	/**
	 * Assigned only in onCreate; the static helpers pass it as their Context, so they depend on
	 * onCreate having run.
	 */
	private static IWorkApplication instance;

	public String userSession;

	//数据存储
	private static String baseDir = Environment.getExternalStorageDirectory().toString() + "/iwork";// 默认存储根目录
	/**
	 * These paths are first built from the class-load value of baseDir and rebuilt in onCreate, so
	 * a getter called before onCreate returns the external-storage path even when onCreate would
	 * pick another one.
	 */
	private static String voiceDir = baseDir + "/Voice";// 声音
	private static String imageDir = baseDir + "/Image";// 图片
	private static String fileDir = baseDir + "/File";// 文件
	private static String iconDir = baseDir + "/Icon/";// 头像
	private static String downloadDir = baseDir + "/DOWNLOAD/";// 下载
	private static String newsDir = baseDir + "/news";// 新闻
	private static String logDir = baseDir + "/log";// 存放日志
	/**
	 * Filled lazily by getDeviceId2 and then reused for the rest of the process.
	 */
	private static String deviceId ;

	public static PortalPageActivity portalPage;

	public int unreadCount=0;
	public int downloadingCount=0;

	/**
	 * Wraps the message as the "msg" extra of a broadcast to BootReceiver. Extras are not part of
	 * PendingIntent matching, so a random request code below 10,000,000 keeps a call from reusing
	 * an earlier PendingIntent that carries older extras. With flags 0, two calls that happen to
	 * draw the same code share one PendingIntent.
	 */
	public static PendingIntent createNotificationIntent(IMessage msg) {
		Intent intent = new Intent(instance, BootReceiver.class);
		intent.putExtra("msg", msg);
		Random r = new Random();
		return PendingIntent.getBroadcast(instance, r.nextInt(10000000), intent, 0);
	}
	
	public static IWorkApplication getInstance() {
		return instance;
	}

	/**
	 * 返回当前登录用户的企业id
	 */
	public static String getEnterpriseId() {
		// Any exception from the settings lookup is swallowed, so a failed lookup yields the empty
		// default.
		String id = "";

		try {
			id = SettingsUtil.getSetting(instance, "ENTERPRISE_ID", "");
		} catch (Exception e) {
		}

		return id;
	}

	/**
	 * 返回当前登录用户的企业code
	 */
	public static String getEnterpriseCode() {
		// Same fallback as getEnterpriseId: a failed lookup returns the empty string.
		String code = "";

		try {
			code = SettingsUtil.getSetting(instance, "ENTERPRISE_CODE", "");
		} catch (Exception e) {
		}

		return code;
	}

	public static String getVoiceDir() {
		return voiceDir;
	}

	public static String getImageDir() {
		return imageDir;
	}

	public static String getFileDir() {
		return fileDir;
	}

	public static String getIconDir() {
		return iconDir;
	}

	public static String getDownloadDir() {
		return downloadDir;
	}

	public static String getNewsDir() {
		return newsDir;
	}

	public static String getLogDir() {
		return logDir;
	}

	/**
	 * Both service intents carry the same data and extras and differ only in request code (0 here,
	 * 100 in createDelayedServiceIntent), which keeps them as two separate PendingIntents. With
	 * flags 0, each call returns the existing one for its code.
	 */
	public static PendingIntent createServiceIntent() {
        Intent addIntent = new Intent();
        addIntent.setClass(instance, MyQQService.class);
        addIntent.setData(Uri.parse("http://www.baidu.com"));
        addIntent.putExtra("ext", "ext");
        
        return PendingIntent.getService(instance, 0, addIntent,0);
	}

    public static PendingIntent createDelayedServiceIntent() {
        Intent addIntent = new Intent();
        addIntent.setClass(instance, MyQQService.class);
        addIntent.setData(Uri.parse("http://www.baidu.com"));
        addIntent.putExtra("ext", "ext");
        
        return PendingIntent.getService(instance, 100, addIntent,0);
    }
    
    /**
     * 获得设备ID。如果没有获得到，那么生成一个随机ID返回
     */
    public static String getDeviceId2() {
		// Lookup order is the cached field, then the stored "deviceId" setting, then the telephony
		// device ID, then a random UUID; the first non-null value wins and is saved back to
		// settings on every call. A missing phone permission is caught so the UUID fallback still
		// applies. Any other exception ends the lookup and returns whatever was found so far,
		// which can be null.
		try {
			if (deviceId == null) {
				deviceId = SettingsUtil.getSetting("deviceId", null);
			}

			if (deviceId == null) {
				try {
					TelephonyManager telephonyManager = ((TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE));
					deviceId = telephonyManager.getDeviceId();
				} catch (SecurityException e) {
				}
			}

			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
			}
			
			SettingsUtil.putSetting(instance, "deviceId", deviceId);
		} catch (Exception e) {
		}
		
		return deviceId;
	}

	public final void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	/**
	 * Besides caching the user, serializes it to the "iwork_user" object file so that getUser2 can
	 * restore it when the field is empty.
	 */
	public final void setUser(IWork_USER iWorkUser) {
		this.user = iWorkUser;

		ObjectFileUtils.writeObject(instance, user, "iwork_user");
	}

	public final DBAdapter getUserStore() {
		// Created on first use and kept for later calls.
		if (this.userStore == null) {
			this.userStore = DBAdapter.getInstance(this);
		}

		return this.userStore;
	}

	/**
	 * 取得不带企业信息的用户code
	 */
	public final String getUserCodeWithout() {
		return SettingsUtil.getSetting(this, "usercode_without", "");
	}

	public final String getUserCodeWithEnterprise() {
		// Joins the plain user code and the enterprise code with an underscore, so "u1" and "E01"
		// give "u1_E01"; when neither is stored the result is just "_".
		return getUserCodeWithout() + "_" + getEnterpriseCode();
	}

	/**
	 * 取得当前登录的用户Id
	 */
	public final String getUserId2() {
		return SettingsUtil.getSetting(this, "userid", "");
	}

	/**
	 * 取得当前登录的用户
	 */
	public final IWork_USER getUser2() {
		// Falls back to the copy written by setUser; if reading or casting fails, the field stays
		// null and null is returned.
		if (user == null) {
			try {
				user = (IWork_USER) ObjectFileUtils.readObject(instance, "iwork_user");
			} catch (Exception e) {
			}
		}

		return this.user;
	}

	/**
	 * 取得当前activity
	 */
	public final Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before anything else so that static helpers called from here on have a Context.
		instance = this;

		// Mounted, writable external storage gives <external>/iwork. Mounted but read-only storage
		// leaves the class-load value, which is the same path. When storage is not mounted, the
		// download cache directory is used as it is, with no iwork subfolder, or failing that
		// <data>/data/iwork.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				baseDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/iwork";
			} 
		} else {
			if (Environment.getDownloadCacheDirectory().canWrite()) {
				baseDir = Environment.getDownloadCacheDirectory()
						.getAbsolutePath();
			} else {
				baseDir = Environment.getDataDirectory().getAbsolutePath()
						+ "/data/iwork";
			}
		}
		// Rebuilt from the chosen baseDir; the icon and download paths end with a slash while the
		// others do not.
		voiceDir = baseDir + "/Voice";// 声音
		imageDir = baseDir + "/Image";// 图片
		fileDir = baseDir + "/File";// 文件
		iconDir = baseDir + "/Icon/";// 头像
		downloadDir = baseDir + "/DOWNLOAD/";// 下载
		newsDir = baseDir + "/news";// 新闻
		logDir = baseDir + "/log";// 存放日志
		
		// Each folder is created if absent before any other code writes into it.
		LogFileUtil.ensureDirectory(voiceDir);
		LogFileUtil.ensureDirectory(imageDir);
		LogFileUtil.ensureDirectory(fileDir);
		LogFileUtil.ensureDirectory(iconDir);
		LogFileUtil.ensureDirectory(downloadDir);
		LogFileUtil.ensureDirectory(newsDir);
		LogFileUtil.ensureDirectory(logDir);
	}

}
