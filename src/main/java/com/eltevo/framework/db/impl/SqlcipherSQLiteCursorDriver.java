/*
 * Wraps SQLCipher's SQLiteCursorDriver behind the framework SQLiteCursorDriver interface. Each
 * call is forwarded unchanged, so framework cursor factories drive encrypted queries with the same
 * calls as Android ones.
 */
package com.eltevo.framework.db.impl;

import android.database.Cursor;

import com.eltevo.framework.db.interfaces.SQLiteCursorDriver;

/**
 * Sqlcipher游标驱动类型
 * 
 */
public class SqlcipherSQLiteCursorDriver implements SQLiteCursorDriver {
	/**
	 * SQLiteCursorDriver对象
	 */
	net.sqlcipher.database.SQLiteCursorDriver sqliteCursorDriver;

	/**
	 * 构造函数
	 * 
	 * @param sqliteCursorDriver Sqlcipher游标驱动
	 */
	public SqlcipherSQLiteCursorDriver(net.sqlcipher.database.SQLiteCursorDriver sqliteCursorDriver) {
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
		// The cursor is passed through as an android.database.Cursor, which the SQLCipher driver's
		// method accepts.
		sqliteCursorDriver.cursorRequeried(cursor);
	}

	/**
	 * 查询操作
	 */
	@Override
	public Cursor query(SQLiteDatabase.CursorFactory factory, String[] bindArgs) {
		// A null factory stays null, so SQLCipher uses its default cursor. A framework factory is
		// rewrapped as a SqlcipherCursorFactory, mirroring the Android driver.
		net.sqlcipher.database.SQLiteDatabase.CursorFactory fac = factory == null ? null
				: new SqlcipherCursorFactory(factory);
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
