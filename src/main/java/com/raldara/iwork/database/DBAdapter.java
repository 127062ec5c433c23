/*
 * Process-wide gateway to the "portal" SQLite database that DBHelper creates and migrates.
 * getInstance lazily builds the single adapter, and its constructor opens a writable database
 * straight away. Each data method first reopens that database through the helper if it has been
 * closed, then passes its arguments directly to SQLiteDatabase.
 */
package com.raldara.iwork.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {
	private static DBAdapter instance;
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context context;

	/**
	 * Private, so only getInstance creates the adapter; the check rejects a second construction,
	 * and the instance is published before the helper is built.
	 */
	private DBAdapter(Context context) {
		if (instance != null)
			throw new IllegalStateException("A DBAdapter is already running");
		instance = this;
		this.context = context;
		this.dbHelper = new DBHelper(this, this.context);
		this.database = this.dbHelper.getWritableDatabase();
	}

	public static synchronized DBAdapter getInstance(Context context) {
		if (instance == null)
			instance = new DBAdapter(context);
		return instance;
	}

	public final long insert(String table, ContentValues values) {
		if (!database.isOpen())
			database = dbHelper.getWritableDatabase();
		return this.database.insert(table, null, values);
	}

	public final long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		if (!database.isOpen())
			database = dbHelper.getWritableDatabase();
		return this.database.update(table, values, whereClause, whereArgs);
	}

	public final long delete(String table, String whereClause, String[] whereArgs) {
		if (!database.isOpen())
			database = dbHelper.getWritableDatabase();
		return this.database.delete(table, whereClause, whereArgs);
	}

	/**
	 * Returns the live cursor from rawQuery; the caller owns it and must close it.
	 */
	public final Cursor query(String sql, String[] selectionArgs) {
		if (!database.isOpen())
			database = dbHelper.getWritableDatabase();
		return this.database.rawQuery(sql, selectionArgs);
	}

	public final void execSQL(String sql) {
		if (!database.isOpen())
			database = dbHelper.getWritableDatabase();
		this.database.execSQL(sql);
	}
}
