/*
 * Lets a framework SQLiteDatabase.CursorFactory act as Android's native cursor factory, so
 * databases opened on the Android engine still build their cursors through framework code.
 */
package com.eltevo.framework.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

/**
 * 兼容安卓游标工厂
 */
public class AndroidCursorFactory implements android.database.sqlite.SQLiteDatabase.CursorFactory {
	/**
	 * 私有游标工厂
	 */
	SQLiteDatabase.CursorFactory cursorFactory;
	
	/**
	 * 构造函数
	 * 
	 * @param cursorFactory SQLiteDatabase.CursorFactory 游标工厂
	 */
	public AndroidCursorFactory(SQLiteDatabase.CursorFactory cursorFactory){
		this.cursorFactory = cursorFactory;
	}
	
	/**
	 * 创建游标实例
	 */
	@Override
	public Cursor newCursor(android.database.sqlite.SQLiteDatabase db,
			SQLiteCursorDriver masterQuery, String editTable,
			SQLiteQuery query) {
		
		// Each Android object is wrapped in a new adapter on every call, so the framework factory
		// only ever sees framework interfaces.
		return cursorFactory.newCursor(
				new AndroidSQLiteDatabase(db),
				new AndroidSQLiteCursorDriver(masterQuery),
				editTable,
				new AndroidSQLiteQuery(query));
	}

}
