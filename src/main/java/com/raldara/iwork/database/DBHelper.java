/*
 * Creates and migrates the "portal" SQLite schema for DBAdapter, which owns this helper and calls
 * getWritableDatabase on it. A fresh install at version 7 gets the appList, downloadTab, news and
 * hint tables directly from onCreate. An existing install instead runs onUpgrade, which replays
 * the per-version ALTER and CREATE statements in order, from its old version up to the new one.
 */
package com.raldara.iwork.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DBHelper extends SQLiteOpenHelper {
	final DBAdapter adapter;

	public DBHelper(DBAdapter adapter, Context context) {
		// Version 7 equals the number of upgrade steps plus one, so raising it requires appending
		// a matching list in onUpgrade. Columns added there also belong in the onCreate
		// statements.
		super(context, "portal", null, 7);
		this.adapter = adapter;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// packageName is unique, so a second appList row with the same package is rejected, and
		// SQLiteDatabase.insert then returns -1.
		db
				.execSQL("Create  TABLE appList ( _id integer PRIMARY KEY AUTOINCREMENT, appCreateTime datetime, appId varchar, appName varchar ,appRemark varchar, appUrl varchar, author varchar, iconUrl varchar, moaPlateformPackageId varchar, openLink varchar, packageName varchar unique, publishiTime datetime, remark varchar, state varchar, appClass varchar, version varchar, versionNumber varchar, shouldupdate varchar, taskNum varchar, iconPath varchar, isShow varchar, isInstall INTEGER default 0 );");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS downloadTab (_id integer primary key autoincrement, fileName text,url text,remoteUrl text, size INTEGER,isComplete text,downSize INTEGER,savePath text,beginTime text,stopTime text,downTime text);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS news (_id integer primary key autoincrement, newId text unique, title text,appURL text,imgUrl text, imgPath text,pushDate text,appPackage text,state text,newType text);");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS hint (_id integer primary key autoincrement, message text,state text);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Entry k holds the statements that upgrade version k + 1 to k + 2.
		ArrayList upgrades = new ArrayList();
		ArrayList toVersion2 = new ArrayList();
		toVersion2.add("alter table appList add appClass text");
		upgrades.add(toVersion2);
		ArrayList toVersion3 = new ArrayList();
		toVersion3
				.add("CREATE TABLE IF NOT EXISTS hint (_id integer primary key autoincrement, message text,state text);");
		upgrades.add(toVersion3);
		ArrayList toVersion4 = new ArrayList();
		toVersion4.add("alter table appList add isShow text");
		upgrades.add(toVersion4);
		ArrayList toVersion5 = new ArrayList();
		toVersion5.add("alter table news add state text");
		toVersion5.add("alter table appList add shouldupdate text");
		upgrades.add(toVersion5);
		ArrayList toVersion6 = new ArrayList();
		toVersion6.add("alter table appList add iconPath text");
		upgrades.add(toVersion6);
		ArrayList toVersion7 = new ArrayList();
		toVersion7
				.add("alter table appList add isInstall integer default 0");
		upgrades.add(toVersion7);
		// Worked example: upgrading from 4 to 7 runs i = 3, 4 and 5, that is news.state with
		// shouldupdate, then iconPath, then isInstall. Statements within one step run in list
		// order, and a failing statement propagates out of onUpgrade.
		for (int i = oldVersion - 1; i < newVersion - 1; i++) {
			Iterator iterator = ((List) upgrades.get(i)).iterator();
			while (iterator.hasNext())
				db.execSQL((String) iterator.next());
		}
	}
}
