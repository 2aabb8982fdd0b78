/*
 * SQLCipher counterpart of AndroidCursorFactory. Each SQLCipher object passed to newCursor is
 * wrapped in a framework adapter before the framework factory builds the cursor.
 */
package com.eltevo.framework.db.impl;

import net.sqlcipher.Cursor;

import net.sqlcipher.database.SQLiteCursorDriver;
import net.sqlcipher.database.SQLiteQuery;

/**
 * 兼容Sqlcipher游标工厂
 */
public class SqlcipherCursorFactory implements net.sqlcipher.database.SQLiteDatabase.CursorFactory {
	/**
	 * 私有游标工厂
	 */
	SQLiteDatabase.CursorFactory cursorFactory;

	/**
	 * 构造函数
	 * 
	 * @param cursorFactory
	 *            SQLiteDatabase.CursorFactory 游标工厂
	 */
	public SqlcipherCursorFactory(SQLiteDatabase.CursorFactory cursorFactory) {
		this.cursorFactory = cursorFactory;
	}

	/**
	 * 创建游标实例
	 */
	@Override
	public Cursor newCursor(net.sqlcipher.database.SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
			SQLiteQuery query) {

		// The framework factory returns android.database.Cursor, so the result is cast to
		// net.sqlcipher.Cursor, which throws ClassCastException for any other cursor type.
		return (Cursor) cursorFactory.newCursor(new SqlcipherSQLiteDatabase(db), new SqlcipherSQLiteCursorDriver(masterQuery),
				editTable, new SqlcipherSQLiteQuery(query));
	}

}
