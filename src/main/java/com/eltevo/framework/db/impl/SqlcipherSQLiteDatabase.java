/*
 * Adapts the framework's abstract SQLiteDatabase onto a SQLCipher encrypted database by forwarding
 * each call to the wrapped net.sqlcipher instance. The calls mirror the Android-backed
 * implementation, and the same arguments reach the library unchanged. Listeners and cursor
 * factories are adapted to SQLCipher's interfaces, and compiled statements are wrapped in
 * SqlcipherSQLiteStatement. Errors thrown by SQLCipher in execSQL, compileStatement, insertOrThrow
 * and replaceOrThrow are rethrown as the framework's SQLException, so callers do not depend on
 * either library's exception types. Nothing is cached here; all state, including open state,
 * version and references, lives in the wrapped database.
 */
package com.eltevo.framework.db.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.eltevo.framework.db.interfaces.SQLiteStatement;
import com.eltevo.framework.db.interfaces.SQLiteTransactionListener;

import java.util.Locale;
import java.util.Map;

/**
 * Sqlcipher 加密数据库实现：把框架数据库的调用转给 net.sqlcipher.database.SQLiteDatabase
 */
public class SqlcipherSQLiteDatabase extends SQLiteDatabase {
	/**
	 * 被包装的 Sqlcipher 数据库
	 */
	net.sqlcipher.database.SQLiteDatabase sqliteDatabase;

	/**
	 * The SQLCipher database must already be open with its key when passed in, since no key
	 * handling happens here; close() closes that same object.
	 */
	public SqlcipherSQLiteDatabase(net.sqlcipher.database.SQLiteDatabase sqliteDatabase) {
		this.sqliteDatabase = sqliteDatabase;
	}

	@Override
	public boolean isReadOnly() {
		return sqliteDatabase.isReadOnly();
	}

	@Override
	public boolean isOpen() {
		return sqliteDatabase.isOpen();
	}

	@Override
	public boolean needUpgrade(int newVersion) {
		// True when newVersion exceeds the version stored in the database, as SQLCipher reports
		// it.
		return sqliteDatabase.needUpgrade(newVersion);
	}

	@Override
	public long getMaximumSize() {
		return sqliteDatabase.getMaximumSize();
	}

	@Override
	public long setMaximumSize(long numBytes) {
		// The returned value is the limit SQLCipher actually applied, which is rounded to its page
		// size and so may differ from numBytes.
		return sqliteDatabase.setMaximumSize(numBytes);
	}

	@Override
	public long getPageSize() {
		return sqliteDatabase.getPageSize();
	}

	@Override
	public void setPageSize(long numBytes) {
		sqliteDatabase.setPageSize(numBytes);
	}

	@Override
	public void beginTransaction() {
		sqliteDatabase.beginTransaction();
	}

	@Override
	public void beginTransactionWithListener(final SQLiteTransactionListener transactionListener) {
		// When no listener is given, null is passed so SQLCipher starts an ordinary transaction;
		// otherwise each of the three callbacks of SQLCipher's listener calls the framework
		// listener's method of the same name.
		sqliteDatabase.beginTransactionWithListener(transactionListener == null ? null
				: new net.sqlcipher.database.SQLiteTransactionListener() {
					@Override
					public void onBegin() {
						transactionListener.onBegin();
					}

					@Override
					public void onCommit() {
						transactionListener.onCommit();
					}

					@Override
					public void onRollback() {
						transactionListener.onRollback();
					}
				});
	}

	@Override
	public void endTransaction() {
		// Commits only when setTransactionSuccessful was called first in this transaction,
		// otherwise rolls back.
		sqliteDatabase.endTransaction();
	}

	@Override
	public void setTransactionSuccessful() {
		sqliteDatabase.setTransactionSuccessful();
	}

	@Override
	public boolean inTransaction() {
		return sqliteDatabase.inTransaction();
	}

	@Override
	public boolean isDbLockedByCurrentThread() {
		return sqliteDatabase.isDbLockedByCurrentThread();
	}

	@Override
	public boolean isDbLockedByOtherThreads() {
		return sqliteDatabase.isDbLockedByOtherThreads();
	}

	@Override
	public boolean yieldIfContended() {
		return sqliteDatabase.yieldIfContended();
	}

	@Override
	public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
		return sqliteDatabase.yieldIfContendedSafely(sleepAfterYieldDelay);
	}

	@Override
	public boolean yieldIfContendedSafely() {
		return sqliteDatabase.yieldIfContendedSafely();
	}

	@Override
	public void setLocale(Locale locale) {
		sqliteDatabase.setLocale(locale);
	}

	@Override
	public void setLockingEnabled(boolean lockingEnabled) {
		sqliteDatabase.setLockingEnabled(lockingEnabled);
	}

	@Override
	public int getVersion() {
		return sqliteDatabase.getVersion();
	}

	@Override
	public void setVersion(int version) {
		sqliteDatabase.setVersion(version);
	}

	@Override
	public Map<String, String> getSyncedTables() {
		return sqliteDatabase.getSyncedTables();
	}

	@Override
	public void markTableSyncable(String tableName, String foreignKey, String updateTable) {
		sqliteDatabase.markTableSyncable(tableName, foreignKey, updateTable);
	}

	@Override
	public void markTableSyncable(String tableName, String foreignKey) {
		sqliteDatabase.markTableSyncable(tableName, foreignKey);
	}

	@Override
	public void execSQL(String sql) throws SQLException {
		try {
			// Catches net.sqlcipher.database.SQLiteException only and wraps it with the cause
			// kept; other runtime exceptions escape unchanged.
			sqliteDatabase.execSQL(sql);
		} catch (net.sqlcipher.database.SQLiteException e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void execSQL(String sql, Object[] bindArgs) throws SQLException {
		try {
			sqliteDatabase.execSQL(sql, bindArgs);
		} catch (net.sqlcipher.database.SQLiteException e) {
			throw new SQLException(e);
		}
	}

	@Override
	public SQLiteStatement compileStatement(String sql) throws SQLException {
		try {
			// The SQLCipher statement is wrapped so the caller only sees the framework
			// SQLiteStatement interface.
			return new SqlcipherSQLiteStatement(sqliteDatabase.compileStatement(sql));
		} catch (net.sqlcipher.database.SQLiteException e) {
			throw new SQLException(e);
		}
	}

	@Override
	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		// Cursors from SQLCipher are returned as Cursor without wrapping, and errors from these
		// query calls are not translated into SQLException.
		return sqliteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy,
				limit);
	}

	@Override
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return sqliteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	@Override
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return sqliteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	@Override
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return sqliteDatabase.rawQuery(sql, selectionArgs);
	}

	@Override
	public Cursor rawQueryWithFactory(CursorFactory cursorFactory, String sql, String[] selectionArgs,
			String editTable) {
		// With a null factory SQLCipher builds its default cursor; a given framework factory is
		// adapted through SqlcipherCursorFactory.
		return sqliteDatabase.rawQueryWithFactory(
				cursorFactory == null ? null : new SqlcipherCursorFactory(cursorFactory), sql, selectionArgs, editTable);
	}

	@Override
	public Cursor queryWithFactory(CursorFactory cursorFactory, boolean distinct, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return sqliteDatabase.queryWithFactory(cursorFactory == null ? null : new SqlcipherCursorFactory(cursorFactory),
				distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	@Override
	public long insert(String table, String nullColumnHack, ContentValues values) {
		// Failure is signalled by the return value -1 rather than an exception; use insertOrThrow
		// to get an error.
		return sqliteDatabase.insert(table, nullColumnHack, values);
	}

	@Override
	public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
		try {
			// The broader net.sqlcipher.SQLException is caught here, not only SQLiteException, and
			// is wrapped into the framework's SQLException.
			return sqliteDatabase.insertOrThrow(table, nullColumnHack, values);
		} catch (net.sqlcipher.SQLException e) {
			throw new SQLException(e);
		}
	}

	@Override
	public long replace(String table, String nullColumnHack, ContentValues values) {
		return sqliteDatabase.replace(table, nullColumnHack, values);
	}

	@Override
	public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues)
			throws SQLException {
		try {
			return sqliteDatabase.replaceOrThrow(table, nullColumnHack, initialValues);
		} catch (net.sqlcipher.SQLException e) {
			throw new SQLException(e);
		}
	}

	@Override
	public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
			int conflictAlgorithm) {
		// The conflict code goes through as is and is interpreted by SQLCipher's CONFLICT_
		// constants.
		return sqliteDatabase.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
	}

	@Override
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		// The result is the count of rows changed, so zero when whereClause matched nothing.
		return sqliteDatabase.update(table, values, whereClause, whereArgs);
	}

	@Override
	public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
			int conflictAlgorithm) {
		return sqliteDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
	}

	@Override
	public int delete(String table, String whereClause, String[] whereArgs) {
		return sqliteDatabase.delete(table, whereClause, whereArgs);
	}

	@Override
	public void close() {
		sqliteDatabase.close();
	}

	@Override
	public void acquireReference() {
		// Reference counts belong to the SQLCipher object, so every acquire needs a matching
		// release before the database can close.
		sqliteDatabase.acquireReference();
	}

	@Override
	public void releaseReference() {
		sqliteDatabase.releaseReference();
	}

	@Override
	public void releaseReferenceFromContainer() {
		sqliteDatabase.releaseReferenceFromContainer();
	}
}
