/*
 * Persists AppInfo records in the appList table through a caller-supplied DBAdapter, with records
 * keyed by package name. It can insert a record, delete by package name, list every stored package
 * name, and rewrite the record for a package name. Every method is static and keeps no state of
 * its own. Insert and update write the same column set, which includes isShow and excludes
 * shouldupdate.
 */
package com.raldara.iwork.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raldara.iwork.database.DBAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppInfoDao {
	//添加应用
	public static long addAppInfo(DBAdapter dbAdapter,AppInfo appInfo) {
		// Columns are built here instead of calling AppInfo.onAddtoDatabase, which is why this set
		// differs from that method's.
		ContentValues cv = new ContentValues();
		cv.put("appCreateTime", appInfo.getAppCreateTime());
		cv.put("appId", appInfo.getAppId());
		cv.put("appName", appInfo.getAppName());
		cv.put("appRemark", appInfo.getAppRemark());
		cv.put("appUrl", appInfo.getAppUrl());
		cv.put("author", appInfo.getAuthor());
		cv.put("iconUrl", appInfo.getIconUrl());
		cv.put("moaPlateformPackageId", appInfo.getMoaPlateformPackageId());
		cv.put("openLink", appInfo.getOpenLink());
		cv.put("packageName", appInfo.getPackageName());
		cv.put("publishiTime", appInfo.getPublishiTime());
		cv.put("remark", appInfo.getRemark());
		cv.put("state", appInfo.getState());
		cv.put("version", appInfo.getVersion());
		cv.put("versionNumber", appInfo.getVersionNumber());
		cv.put("appClass", appInfo.getAppClass());
		cv.put("isShow", appInfo.getIsShow());
		
		// Any exception from the insert is caught and reported as 0; otherwise the adapter's
		// insert result is returned.
		try {
			return dbAdapter.insert("appList", cv);
		} catch (Exception e) {
			return 0;
		}
	}
	
	//根据packageName删除应用
	public static long deleteAppInfoByPackageName(DBAdapter dbAdapter,String packageName) {
		// Returns whatever the adapter's delete returns. Every row whose packageName equals the
		// argument is removed, not just the first.
		return dbAdapter.delete("appList", "packageName=?",new String[]{packageName});
	}
	
	//获取所有的应用PACKAGENAME
	public static List<String> getAllAppPackageName(DBAdapter dbAdapter){
		String sql = "select packageName from appList";
		// There are no selection arguments; the String[] cast on null chooses that query overload.
		Cursor cursor = dbAdapter.query(sql, (String[]) null);
		List<String> list = new ArrayList<String>();
		// Column 0 is the only selected column. An empty table yields an empty list, not null.
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
	
	//更新应用
	public static long uptateAppInfoByPackageName(DBAdapter dbAdapter,AppInfo appInfo,String packageName){
		ContentValues cv = new ContentValues();
		cv.put("appCreateTime", appInfo.getAppCreateTime());
		cv.put("appId", appInfo.getAppId());
		cv.put("appName", appInfo.getAppName());
		cv.put("appRemark", appInfo.getAppRemark());
		cv.put("appUrl", appInfo.getAppUrl());
		cv.put("author", appInfo.getAuthor());
		cv.put("iconUrl", appInfo.getIconUrl());
		cv.put("moaPlateformPackageId", appInfo.getMoaPlateformPackageId());
		cv.put("openLink", appInfo.getOpenLink());
		cv.put("publishiTime", appInfo.getPublishiTime());
		cv.put("remark", appInfo.getRemark());
		cv.put("state", appInfo.getState());
		cv.put("version", appInfo.getVersion());
		cv.put("versionNumber", appInfo.getVersionNumber());
		cv.put("appClass", appInfo.getAppClass());
		cv.put("isShow", appInfo.getIsShow());
		// packageName is not in the values, so matching rows keep their stored package name even
		// if appInfo holds a different one.
		return dbAdapter.update("appList", cv, " packageName=? ", new String[]{packageName});
	}
}
