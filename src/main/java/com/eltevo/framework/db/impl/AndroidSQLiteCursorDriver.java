/*
 * Wraps Android's native SQLiteCursorDriver behind the framework SQLiteCursorDriver interface.
 * Every method forwards straight to the wrapped driver, so a framework cursor factory can drive
 * Android queries without handling Android types.
 */
package com.eltevo.framework.db.impl;

import android.database.Cursor;

import com.eltevo.framework.db.interfaces.SQLiteCursorDriver;

/**
 * 安卓游标驱动类型
 * 
 */
public class AndroidSQLiteCursorDriver implements SQLiteCursorDriver {
	/**
	 * SQLiteCursorDriver对象
	 */
	android.database.sqlite.SQLiteCursorDriver sqliteCursorDriver;

	/**
	 * 构造函数
	 * 
	 * @param sqliteCursorDriver 安卓游标驱动
	 */
	public AndroidSQLiteCursorDriver(android.database.sqlite.SQLiteCursorDriver sqliteCursorDriver) {
		this.sqliteCursorDriver = sqliteCursorDriver;
	}

	/**
	 * 游标关闭
	 */
	@Override
	public void cursorClosed() {
		sqliteCursorDriver.cursorClosed();
	}

	/**
	 * 游标停用
	 */
	@Override
	public void cursorDeactivated() {
		sqliteCursorDriver.cursorDeactivated();
	}

	/**
	 * 游标重新查询
	 */
	@Override
	public void cursorRequeried(Cursor cursor) {
		sqliteCursorDriver.cursorRequeried(cursor);
	}

	/**
	 * 查询操作
	 */
	@Override
	public Cursor query(SQLiteDatabase.CursorFactory factory, String[] bindArgs) {
		// A null factory stays null, so Android falls back to its default cursor. Otherwise the
		// framework factory is wrapped back into an AndroidCursorFactory, the reverse of the
		// wrapping done in AndroidCursorFactory.newCursor.
		android.database.sqlite.SQLiteDatabase.CursorFactory fac = factory == null ? null
				: new AndroidCursorFactory(factory);
		return sqliteCursorDriver.query(fac, bindArgs);
	}

	/**
	 * 设置绑定参数
	 */
	@Override
	public void setBindArguments(String[] bindArgs) {
		sqliteCursorDriver.setBindArguments(bindArgs);
	}

}
