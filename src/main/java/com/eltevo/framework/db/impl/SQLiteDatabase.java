package com.eltevo.framework.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.FrameworkConfigManager;
import com.eltevo.framework.IFrameworkElementConfig;
import com.eltevo.framework.db.DatabaseElementConfig;
import com.eltevo.framework.db.interfaces.SQLiteClosable;
import com.eltevo.framework.db.interfaces.SQLiteCursorDriver;
import com.eltevo.framework.db.interfaces.SQLiteQuery;
import com.eltevo.framework.db.interfaces.SQLiteStatement;
import com.eltevo.framework.db.interfaces.SQLiteTransactionListener;
import com.eltevo.framework.self.FrameworkApplication;
import com.eltevo.framework.self.IPersonSelf;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

/**
 * 数据库抽象类
 * 
 */
public abstract class SQLiteDatabase implements SQLiteClosable {
	/**
	 * 密码属性名称
	 */
	public final static String PASSWORD_NAME = "com.eltevo.framework.database.password";

	/**
	 * 私有静态属性，数据库模式（1 为 Sqlcipher 加密库，其余为安卓原生库）
	 */
	private static int mode = 0;

	/**
	 * 私有静态属性，数据库密码
	 */
	private static String password;

	/**
	 * 接口 - 游标的创建工厂
	 * 
	 */
	public interface CursorFactory {
		/**
		 * Creates a cursor for the given CursorFactory.
		 * 
		 * @param db
		 *            The full database handle to this cursor represents.
		 * @param masterQuery
		 *            The {@link SQLiteCursorDriver} for this query.
		 * @param editTable
		 *            The first table to be used in this query.
		 * @param query
		 *            The {@link SQLiteQuery} object associated with this cursor.
		 * @return a specialized cursor that can be used for the given query.
		 */
		public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query);
	}

	static {
		// This runs once, on first use of this class. If no FrameworkApplication exists yet, mode
		// stays 0 and password stays null until loadContext is called. Databases opened before
		// then use the platform library. An exception thrown by loadContext here fails class
		// initialisation, and every later use of the class then fails as well.
		FrameworkApplication frameworkApplication = FrameworkApplication.getFrameworkApplication();
		if (frameworkApplication != null) {
			loadContext(frameworkApplication);
		}
	}

	/**
	 * 加载框架配置文件中的数据库信息
	 * 
	 * @param context
	 *            框架应用上下文
	 */
	public static void loadContext(Context context) {
		// The framework config must hold a database element of type DatabaseElementConfig. Any
		// other type fails the cast below, and a missing element fails at the getInstanceElement
		// call.
		IFrameworkElementConfig config = FrameworkConfigManager.LoadConfig(context)
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_DATABASE);

		DatabaseElementConfig databaseElementConfig = (DatabaseElementConfig) config;
		DatabaseElementConfig.InstanceElement instanceElement = databaseElementConfig.getInstanceElement();
		// mode and password are static, so each call affects every later open in the process,
		// whoever makes it. Handles returned before the call are not re-opened.
		mode = instanceElement.getModeAttribute();
		password = instanceElement.getPasswordAttribute();
		// SQLCipher's native libraries must be loaded before any SQLCipher database is opened.
		// They are loaded only when the mode read here is 1, so switching to mode 1 later needs
		// another loadContext call.
		if (mode == 1) {
			net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
		}
		// A per-person password replaces the configured one only when it is non-null. Otherwise
		// the configured password stays in force.
		if (context instanceof IPersonSelf && ((IPersonSelf) context).getPersonSelfInfo() != null) {
			// 如果是人个性化，则需根据人来取加密密码
			IPersonSelf personSelf = (IPersonSelf) context;
			String pwd = personSelf.getPersonSelfInfo().getPropertyValue(PASSWORD_NAME);
			if (pwd != null) {
				password = pwd;
			}
		}
	}

	/**
	 * Open the database according to the flags
	 * 
	 * @param path
	 *            to database file to open and/or create
	 * @param factory
	 *            an optional factory class that is called to instantiate a
	 *            cursor when query is called, or null for default
	 * @param flags
	 *            to control database access mode
	 * @return the newly opened database
	 * @throws SQLException
	 *             if the database cannot be opened
	 */
	public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
		// The backend is chosen from the static mode at call time. A mode of 1 opens through
		// SQLCipher with the stored password; any other value opens through the platform library,
		// which takes no password. Either library's SQLiteException is rethrown as this package's
		// SQLException, so callers only need to catch one type.
		SQLiteDatabase sqliteDatabase = null;
		switch (mode) {
		case 1:
			try {
				// A null factory is passed on as null so the library uses its default. Otherwise
				// it is wrapped so the library calls back into the framework factory.
				sqliteDatabase = new SqlcipherSQLiteDatabase(
						net.sqlcipher.database.SQLiteDatabase.openDatabase(path, password, factory == null ? null
								: new SqlcipherCursorFactory(factory), flags));
			} catch (SQLiteException e) {
				throw new SQLException(e);
			}
			break;
		default:
			try {
				sqliteDatabase = new AndroidSQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path,
						factory == null ? null : new AndroidCursorFactory(factory), flags));
			} catch (android.database.sqlite.SQLiteException e) {
				throw new SQLException(e);
			}
			break;
		}
		// This is never null here, because every branch either assigns a wrapper or throws.
		return sqliteDatabase;
	}

	/**
	 * Equivalent to openDatabase(file.getPath(), factory,
	 * CREATE_IF_NECESSARY).
	 */
	public static SQLiteDatabase openOrCreateDatabase(File file, CursorFactory factory) {
		// Uses the same backend choice, factory wrapping and exception mapping as openDatabase,
		// and creates the file if it does not exist.
		SQLiteDatabase sqliteDatabase = null;
		switch (mode) {
		case 1:
			try {
				sqliteDatabase = new SqlcipherSQLiteDatabase(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(file, password,
						factory == null ? null : new SqlcipherCursorFactory(factory)));
			} catch (net.sqlcipher.database.SQLiteException e) {
				throw new SQLException(e);
			}
			break;
		default:
			try {
				sqliteDatabase = new AndroidSQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file,
						factory == null ? null : new AndroidCursorFactory(factory)));
			} catch (android.database.sqlite.SQLiteException e) {
				throw new SQLException(e);
			}
			break;

		}
		return sqliteDatabase;
	}

	/**
	 * Equivalent to openDatabase(path, factory, CREATE_IF_NECESSARY).
	 */
	public static SQLiteDatabase openOrCreateDatabase(String path, CursorFactory factory) {
		// Behaves like the File overload, but takes the location as a path string.
		SQLiteDatabase sqliteDatabase = null;
		switch (mode) {
		case 1:
			try {
				sqliteDatabase = new SqlcipherSQLiteDatabase(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(path, password,
						factory == null ? null : new SqlcipherCursorFactory(factory)));
			} catch (SQLiteException e) {
				throw new SQLException(e);
			}
			break;
		default:
			try {
				sqliteDatabase = new AndroidSQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path,
						factory == null ? null : new AndroidCursorFactory(factory)));
			} catch (android.database.sqlite.SQLiteException e) {
				throw new SQLException(e);
			}
			break;
		}
		return sqliteDatabase;
	}

	/**
	 * Open flag: Flag for {@link #openDatabase} to open the database for reading
	 * and writing. If the disk is full, this may fail even before you actually
	 * write anything.
	 * 
	 * Note that the value of this flag is 0, so it is the default.
	 */
	public static final int OPEN_READWRITE = 0x00000000;

	/**
	 * Open flag: Flag for {@link #openDatabase} to open the database for reading
	 * only. This is the only reliable way to open a database if the disk may be
	 * full.
	 */
	public static final int OPEN_READONLY = 0x00000001;

	/**
	 * Flag for {@link #openDatabase} to open the database without support for
	 * localized collators.
	 * 
	 * This causes the collator <code>LOCALIZED</code> not to be created.
	 * You must be consistent when using this flag to use the setting the database
	 * was created with. If this is set, setLocale will do nothing.
	 */
	public static final int NO_LOCALIZED_COLLATORS = 0x00000010;

	/**
	 * Flag for {@link #openDatabase} to create the database file if it does not
	 * already exist.
	 */
	public static final int CREATE_IF_NECESSARY = 0x10000000;

	/**
	 * Indicates whether the database is read-only.
	 */
	public abstract boolean isReadOnly();

	/**
	 * Returns true if the database is opened.
	 */
	public abstract boolean isOpen();

	/**
	 * Returns true if the new version code is greater than the current database
	 * version.
	 */
	public abstract boolean needUpgrade(int newVersion);

	/**
	 * The maximum size the database may grow to.
	 */
	public abstract long getMaximumSize();

	/**
	 * Sets the maximum size the database will grow to. The maximum size cannot be
	 * set below the current size.
	 */
	public abstract long setMaximumSize(long numBytes);

	/**
	 * Returns the current database page size, in bytes.
	 */
	public abstract long getPageSize();

	/**
	 * Sets the database page size. The page size must be a power of two. This
	 * method does not work if any data has been written to the database file, and
	 * must be called right after the database has been created.
	 */
	public abstract void setPageSize(long numBytes);

	/**
	 * Begins a transaction. Transactions can be nested. When the outer
	 * transaction is ended all of the work done in that transaction and all of the
	 * nested transactions will be committed or rolled back. The changes will be
	 * rolled back if any transaction is ended without being marked as clean
	 * ({@link #setTransactionSuccessful}). Otherwise they will be committed.
	 *
	 * <p>
	 * Here is the standard idiom for transactions:
	 *
	 * <pre>
	 * db.beginTransaction();
	 * try {
	 * 	...
	 * 	db.setTransactionSuccessful();
	 * } finally {
	 * 	db.endTransaction();
	 * }
	 * </pre>
	 */
	public abstract void beginTransaction();

	/**
	 * Begins a transaction in EXCLUSIVE mode.
	 * <p>
	 * Transactions can be nested. When the outer transaction is ended all of the
	 * work done in that transaction and all of the nested transactions will be
	 * committed or rolled back. The changes will be rolled back if any transaction
	 * is ended without being marked as clean (
	 * {@link #setTransactionSuccessful}). Otherwise they will be
	 * committed.
	 * </p>
	 * <p>
	 * Here is the standard idiom for transactions:
	 *
	 * <pre>
	 * db.beginTransactionWithListener(listener);
	 * try {
	 * 	...
	 * 	db.setTransactionSuccessful();
	 * } finally {
	 * 	db.endTransaction();
	 * }
	 * </pre>
	 * </p>
	 * 
	 * @param transactionListener
	 *            listener that should be notified when the transaction begins,
	 *            commits, or is rolled back, either explicitly or by a call to
	 *            {@link #yieldIfContendedSafely}.
	 */
	public abstract void beginTransactionWithListener(SQLiteTransactionListener transactionListener);

	/**
	 * End a transaction. See beginTransaction for notes about how to use this and
	 * when transactions are committed and rolled back.
	 */
	public abstract void endTransaction();

	/**
	 * Marks the current transaction as successful. Do not do any more database
	 * work between calling this and calling endTransaction. Do as little non-
	 * database work as possible in that situation too. If any errors are
	 * encountered between this and endTransaction the transaction will still be
	 * committed.
	 * 
	 * @throws IllegalStateException
	 *             if the current thread is not in a transaction or the transaction
	 *             is already marked as successful.
	 */
	public abstract void setTransactionSuccessful();

	/**
	 * return true if there is a transaction pending
	 */
	public abstract boolean inTransaction();

	/**
	 * Returns true if the current thread has a transaction pending.
	 * 
	 * @return True if the current thread is in a transaction.
	 */
	public abstract boolean isDbLockedByCurrentThread();

	/**
	 * Returns true if the any other thread has a transaction pending
	 * 
	 * @return True if the any other thread is in a transaction.
	 */
	public abstract boolean isDbLockedByOtherThreads();

	/**
	 * Temporarily end the transaction to let other threads run. The transaction is
	 * assumed to be successful so far. Do not call setTransactionSuccessful before
	 * calling this. When this returns a new transaction will have been created but
	 * not marked as successful. This assumes that there are no nested tranactions
	 * (beginTransaction has only been called once) and will throw an exception if
	 * that is not the case.
	 * 
	 * @return true if the transaction was yielded
	 */
	public abstract boolean yieldIfContended();

	/**
	 * Temporarily end the transaction to let other threads run. The transaction is
	 * assumed to be successful so far. Do not call setTransactionSuccessful before
	 * calling this. When this returns a new transaction will have been created but
	 * not marked as successful. This assumes that there are no nested transactions
	 * (beginTransaction has only been called once) and will throw an exception if
	 * that is not the case.
	 * 
	 * @param sleepAfterYieldDelay
	 *            if > 0, sleep this long before starting a new transaction if the
	 *            lock was actually yielded. This will allow other background
	 *            threads to make some more progress than they would if we started
	 *            the transaction immediately.
	 * @return true if the transaction was yielded
	 */
	public abstract boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

	/**
	 * Temporarily end the transaction to let other threads run. The transaction is
	 * assumed to be successful so far. Do not call setTransactionSuccessful before
	 * calling this. When this returns a new transaction will have been created but
	 * not marked as successful. This assumes that there are no nested transactions
	 * (beginTransaction has only been called once) and will throw an exception if
	 * that is not the case.
	 * 
	 * @return true if the transaction was yielded
	 */
	public abstract boolean yieldIfContendedSafely();

	/**
	 * Sets the locale for this database. Does nothing if this database has the
	 * {@link #NO_LOCALIZED_COLLATORS} flag set or was opened read only.
	 * 
	 * @throws SQLException
	 *             if the locale could not be set. The most common reason for this is
	 *             that there is no collator available for the locale you requested.
	 *             In this case the database remains unchanged.
	 */
	public abstract void setLocale(Locale locale);

	/**
	 * Controls whether the database uses locks around critical sections to be
	 * thread-safe.
	 *
	 * @param lockingEnabled
	 *            set to true to enable locks, false otherwise
	 */
	public abstract void setLockingEnabled(boolean lockingEnabled);

	/**
	 * Returns the database version.
	 */
	public abstract int getVersion();

	/**
	 * Sets the database version.
	 * 
	 * @param version
	 *            the new database version
	 */
	public abstract void setVersion(int version);

	/**
	 * Returns a list of tables that are synced and the table's corresponding
	 * updatetable.
	 */
	public abstract Map<String, String> getSyncedTables();

	/**
	 *
	 * Mark the table referenced by tableName as syncable.
	 *
	 * @param tableName
	 *            primary table name whose foreign key is updateTable
	 * @param foreignKey
	 *            the foreign key of the updatetable
	 * @param updateTable
	 *            tableName's corresponding updatetable name
	 */
	public abstract void markTableSyncable(String tableName, String foreignKey, String updateTable);

	/**
	 * Mark the table referenced by tableName as syncable, the corresponding
	 * updatetable name is "tableName_update"
	 *
	 * @param tableName
	 *            primary table name whose foreign key is updateTable
	 * @param foreignKey
	 *            the foreign key of the updatetable
	 */
	public abstract void markTableSyncable(String tableName, String foreignKey);

	/**
	 * Execute a single SQL statement that is NOT a SELECT.
	 * <p>
	 * For INSERT statements, use any of the following instead.
	 * <ul>
	 * <li>{@link #insert(String, String, ContentValues)}</li>
	 * <li>{@link #insertOrThrow(String, String, ContentValues)}</li>
	 * <li>{@link #insertWithOnConflict(String, String, ContentValues, int)}</li>
	 * </ul>
	 * </p>
	 * <p>
	 * For UPDATE statements, use any of the following instead.
	 * <ul>
	 * <li>{@link #update(String, ContentValues, String, String[])}</li>
	 * <li>{@link #updateWithOnConflict(String, ContentValues, String, String[], int)}
	 * </li>
	 * </ul>
	 * </p>
	 * <p>
	 * For DELETE statements, use any of the following instead.
	 * <ul>
	 * <li>{@link #delete(String, String, String[])}</li>
	 * </ul>
	 * </p>
	 * <p>
	 * For example, the following are good candidates for using this method:
	 * <ul>
	 * <li>ALTER TABLE</li>
	 * <li>CREATE or DROP table / trigger / view / index / virtual table</li>
	 * <li>REINDEX</li>
	 * <li>RELEASE</li>
	 * <li>SAVEPOINT</li>
	 * <li>PRAGMA that returns no data</li>
	 * </ul>
	 * </p>
	 * 
	 * @param sql
	 *            the sql statement to be executed. Multiple statements separated
	 *            by semicolons are not supported.
	 * @throws SQLException
	 *             if the SQL string is invalid
	 */
	public abstract void execSQL(String sql) throws SQLException;

	/**
	 * Execute a single SQL statement that is NOT a SELECT/INSERT/UPDATE/DELETE.
	 * <p>
	 * For INSERT statements, use any of the following instead.
	 * <ul>
	 * <li>{@link #insert(String, String, ContentValues)}</li>
	 * <li>{@link #insertOrThrow(String, String, ContentValues)}</li>
	 * <li>{@link #insertWithOnConflict(String, String, ContentValues, int)}</li>
	 * </ul>
	 * </p>
	 * <p>
	 * For UPDATE statements, use any of the following instead.
	 * <ul>
	 * <li>{@link #update(String, ContentValues, String, String[])}</li>
	 * <li>{@link #updateWithOnConflict(String, ContentValues, String, String[], int)}
	 * </li>
	 * </ul>
	 * </p>
	 * <p>
	 * For DELETE statements, use any of the following instead.
	 * <ul>
	 * <li>{@link #delete(String, String, String[])}</li>
	 * </ul>
	 * </p>
	 * <p>
	 * For example, the following are good candidates for using this method:
	 * <ul>
	 * <li>ALTER TABLE</li>
	 * <li>CREATE or DROP table / trigger / view / index / virtual table</li>
	 * <li>REINDEX</li>
	 * <li>RELEASE</li>
	 * <li>SAVEPOINT</li>
	 * <li>PRAGMA that returns no data</li>
	 * </ul>
	 * </p>
	 * 
	 * @param sql
	 *            the SQL statement to be executed. Multiple statements separated
	 *            by semicolons are not supported.
	 * @param bindArgs
	 *            only byte[], String, Long and Double are supported in bindArgs.
	 * @throws SQLException
	 *             if the SQL string is invalid
	 */
	public abstract void execSQL(String sql, Object[] bindArgs) throws SQLException;

	/**
	 * Create a SQLiteStatement from the given SQL string.
	 * 
	 * @param sql
	 *            The raw SQL string that is used to build the statement.
	 * @return The SQLite statement that is generated that is not thread safe.
	 * @throws SQLException
	 *             If the SQL string is invalid for some reason
	 */
	public abstract SQLiteStatement compileStatement(String sql) throws SQLException;

	/**
	 * Query the given URL, returning a Cursor over the result set.
	 *
	 * @param distinct
	 *            true if you want each row to be unique, false otherwise.
	 * @param table
	 *            The table name to compile the query against.
	 * @param columns
	 *            A list of which columns to return. Passing null will return all
	 *            columns, which is discouraged to prevent reading data from storage
	 *            that isn't going to be used.
	 * @param selection
	 *            A filter declaring which rows to return, formatted as an SQL WHERE
	 *            clause (excluding the WHERE itself). Passing null will return all
	 *            rows for the given table.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param groupBy
	 *            A filter declaring how to group rows, formatted as an SQL
	 *            GROUP BY clause (excluding the GROUP BY itself). Passing null
	 *            will cause the rows to not be grouped.
	 * @param having
	 *            A filter declare which row groups to include in the cursor, if
	 *            row grouping is being used, formatted as an SQL HAVING clause
	 *            (excluding the HAVING itself). Passing null will cause all row
	 *            groups to be included, and is required when row grouping is not
	 *            being used.
	 * @param orderBy
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 * @param limit
	 *            Limits the number of rows returned by the query, formatted as
	 *            LIMIT clause. Passing null denotes no LIMIT clause.
	 * @return A {@link Cursor} object, which is positioned before the first entry.
	 *         Note that {@link Cursor}s are not synchronized, see the
	 *         documentation for more details.
	 * @see Cursor
	 */
	public abstract Cursor query(boolean distinct, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

	/**
	 * Query the given table, returning a Cursor over the result set.
	 *
	 * @param table
	 *            The table name to compile the query against.
	 * @param columns
	 *            A list of which columns to return. Passing null will return all
	 *            columns, which is discouraged to prevent reading data from storage
	 *            that isn't going to be used.
	 * @param selection
	 *            A filter declaring which rows to return, formatted as an SQL
	 *            WHERE
	 *            clause (excluding the WHERE itself). Passing null will return all
	 *            rows for the given table.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param groupBy
	 *            A filter declaring how to group rows, formatted as an SQL GROUP
	 *            BY clause (excluding the GROUP BY itself). Passing null will
	 *            cause the rows to not be grouped.
	 * @param having
	 *            A filter declare which row groups to include in the cursor, if
	 *            row grouping is being used, formatted as an SQL HAVING clause
	 *            (excluding the HAVING itself). Passing null will cause all row
	 *            groups to be included, and is required when row grouping is not
	 *            being used.
	 * @param orderBy
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 * @return A {@link Cursor} object, which is positioned before the first entry.
	 *         Note that {@link Cursor}s are not synchronized, see the
	 *         documentation for more details.
	 * @see Cursor
	 */
	public abstract Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy);

	/**
	 * Query the given table, returning a Cursor over the result set.
	 *
	 * @param table
	 *            The table name to compile the query against.
	 * @param columns
	 *            A list of which columns to return. Passing null will return all
	 *            columns, which is discouraged to prevent reading data from storage
	 *            that isn't going to be used.
	 * @param selection
	 *            A filter declaring which rows to return, formatted as an SQL WHERE
	 *            clause (excluding the WHERE itself). Passing null will return all
	 *            rows for the given table.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param groupBy
	 *            A filter declaring how to group rows, formatted as an SQL GROUP
	 *            BY clause (excluding the GROUP BY itself). Passing null will
	 *            cause the rows to not be grouped.
	 * @param having
	 *            A filter declare which row groups to include in the cursor, if
	 *            row grouping is being used, formatted as an SQL HAVING clause
	 *            (excluding the HAVING itself). Passing null will cause all row
	 *            groups to be included, and is required when row grouping is not
	 *            being used.
	 * @param orderBy
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 * @param limit
	 *            Limits the number of rows returned by the query, formatted as
	 *            LIMIT clause. Passing null denotes no LIMIT clause.
	 * @return A {@link Cursor} object, which is positioned before the first entry.
	 *         Note that {@link Cursor}s are not synchronized, see the
	 *         documentation for more details.
	 * @see Cursor
	 */
	public abstract Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit);

	/**
	 * Runs the provided SQL and returns a {@link Cursor} over the result set.
	 *
	 * @param sql
	 *            the SQL query. The SQL string must not be ; terminated
	 * @param selectionArgs
	 *            You may include ?s in where clause in the query, which will be
	 *            replaced by the values from selectionArgs. The values will be
	 *            bound as Strings.
	 * @return A Cursor that gives access to the result set.
	 */
	public abstract Cursor rawQuery(String sql, String[] selectionArgs);

	/**
	 * Runs the provided SQL and returns a cursor over the result set.
	 *
	 * @param cursorFactory
	 *            the cursor factory to use, or null for the default factory
	 * @param sql
	 *            the SQL query. The SQL string must not be ; terminated
	 * @param selectionArgs
	 *            You may include ?s in where clause in the query, which will be
	 *            replaced by the values from selectionArgs. The values will be
	 *            bound as Strings.
	 * @param editTable
	 *            the name of the first table, which is editable
	 * @return A {@link Cursor} object, which is positioned before the first entry.
	 *         Note that {@link Cursor}s are not synchronized, see the
	 *         documentation for more details.
	 */
	public abstract Cursor rawQueryWithFactory(CursorFactory cursorFactory, String sql, String[] selectionArgs,
			String editTable);

	/**
	 * Runs the provided SQL and returns a cursor over the result set.
	 *
	 * @param cursorFactory
	 *            the cursor factory to use, or null for the default factory
	 * @param distinct
	 *            true if you want each row to be unique, false otherwise.
	 * @param table
	 *            The table name to compile the query against.
	 * @param columns
	 *            A list of which columns to return. Passing null will return all
	 *            columns, which is discouraged to prevent reading data from storage
	 *            that isn't going to be used.
	 * @param selection
	 *            A filter declaring which rows to return, formatted as an SQL WHERE
	 *            clause (excluding the WHERE itself). Passing null will return all
	 *            rows for the given table.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param groupBy
	 *            A filter declaring how to group rows, formatted as an SQL
	 *            GROUP BY clause (excluding the GROUP BY itself). Passing null
	 *            will cause the rows to not be grouped.
	 * @param having
	 *            A filter declare which row groups to include in the cursor, if
	 *            row grouping is being used, formatted as an SQL HAVING clause
	 *            (excluding the HAVING itself). Passing null will cause all row
	 *            groups to be included, and is required when row grouping is not
	 *            being used.
	 * @param orderBy
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 * @param limit
	 *            Limits the number of rows returned by the query, formatted as
	 *            LIMIT clause. Passing null denotes no LIMIT clause.
	 * @return A {@link Cursor} object, which is positioned before the first entry.
	 *         Note that {@link Cursor}s are not synchronized, see the
	 *         documentation for more details.
	 */
	public abstract Cursor queryWithFactory(CursorFactory cursorFactory, boolean distinct, String table,
			String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
			String limit);

	/**
	 * Convenience method for inserting a row into the database.
	 *
	 * @param table
	 *            the table to insert the row into
	 * @param nullColumnHack
	 *            optional; may be <code>null</code>.
	 *            SQL doesn't allow inserting a completely empty row without
	 *            naming at least one column name. If your provided values is
	 *            empty, no column names are known and an empty row can't be
	 *            inserted.
	 *            If not set to null, the nullColumnHack parameter provides the
	 *            name of nullable column name to explicitly insert a NULL into
	 *            in the case where your values is empty.
	 * @param values
	 *            this map contains the initial column values for the row. The
	 *            keys should be the column names and the values the column values
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public abstract long insert(String table, String nullColumnHack, ContentValues values);

	/**
	 * Convenience method for inserting a row into the database.
	 *
	 * @param table
	 *            the table to insert the row into
	 * @param nullColumnHack
	 *            optional; may be <code>null</code>.
	 *            SQL doesn't allow inserting a completely empty row without
	 *            naming at least one column name. If your provided values is
	 *            empty, no column names are known and an empty row can't be
	 *            inserted.
	 *            If not set to null, the nullColumnHack parameter provides the
	 *            name of nullable column name to explicitly insert a NULL into
	 *            in the case where your values is empty.
	 * @param values
	 *            this map contains the initial column values for the row. The
	 *            keys should be the column names and the values the column values
	 * @throws SQLException
	 *             if the insertion fails
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public abstract long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException;

	/**
	 * Convenience method for replacing a row. The insert can fail if the
	 * primary key value already exists. Not recommended to use this API.
	 *
	 * @param table
	 *            the table to replace the row into
	 * @param nullColumnHack
	 *            optional; may be <code>null</code>.
	 *            SQL doesn't allow replacing a completely empty row without
	 *            naming at least one column name. If your provided values is
	 *            empty, no column names are known and an empty row can't be
	 *            replaced.
	 *            If not set to null, the nullColumnHack parameter provides the
	 *            name of nullable column name to explicitly replace a NULL into
	 *            in the case where your values is empty.
	 * @param values
	 *            this map contains the initial column values for the row. the keys
	 *            should be the column names and the values the column values
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public abstract long replace(String table, String nullColumnHack, ContentValues values);

	/**
	 * Convenience method for replacing a row in the database.
	 *
	 * @param table
	 *            the table to replace the row into
	 * @param nullColumnHack
	 *            optional; may be <code>null</code>.
	 *            SQL doesn't allow replacing a completely empty row without
	 *            naming at least one column name. If your provided values is
	 *            empty, no column names are known and an empty row can't be
	 *            replaced.
	 *            If not set to null, the nullColumnHack parameter
	 *            provides the name of nullable column name to explicitly insert
	 *            a NULL into in the case where your values is empty.
	 * @param initialValues
	 *            this map contains the initial column values for
	 *            the row. The keys should be the column names and the values the
	 *            column values
	 * @throws SQLException
	 *             if the insertion fails
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public abstract long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues)
			throws SQLException;

	/**
	 * Convenience method for inserting a row into the database.
	 *
	 * @param table
	 *            the table to insert the row into
	 * @param nullColumnHack
	 *            optional; may be <code>null</code>.
	 *            SQL doesn't allow inserting a completely empty row without
	 *            naming at least one column name. If your provided values is
	 *            empty, no column names are known and an empty row can't be
	 *            inserted.
	 *            If not set to null, the nullColumnHack parameter provides the
	 *            name of nullable column name to explicitly insert a NULL into
	 *            in the case where your values is empty.
	 * @param initialValues
	 *            this map contains the initial column values for the row. The
	 *            keys should be the column names and the values the column values
	 * @param conflictAlgorithm
	 *            for insert conflict resolver
	 * @return the row ID of the newly inserted row
	 *         OR the primary key of the existing row if the input param
	 *         'conflictAlgorithm' = CONFLICT_IGNORE
	 *         OR -1 if any error
	 */
	public abstract long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
			int conflictAlgorithm);

	/**
	 * Convenience method for updating rows in the database.
	 *
	 * @param table
	 *            the table to update in
	 * @param values
	 *            a map from column names to new column values. null is a valid
	 *            value that will be translated to NULL.
	 * @param whereClause
	 *            the optional WHERE clause to apply when updating. Passing null will
	 *            update all rows.
	 * @param whereArgs
	 *            You may include ?s in the where clause, which will be replaced
	 *            by the values from whereArgs. The values will be bound as
	 *            Strings.
	 * @return the number of rows affected
	 */
	public abstract int update(String table, ContentValues values, String whereClause, String[] whereArgs);

	/**
	 * Convenience method for updating rows in the database.
	 *
	 * @param table
	 *            the table to update in
	 * @param values
	 *            a map from column names to new column values. null is a valid
	 *            value that will be translated to NULL.
	 * @param whereClause
	 *            the optional WHERE clause to apply when updating. Passing null will
	 *            update all rows.
	 * @param whereArgs
	 *            You may include ?s in the where clause, which will be replaced by
	 *            the values from whereArgs. The values will be bound as Strings.
	 * @param conflictAlgorithm
	 *            for update conflict resolver
	 * @return the number of rows affected
	 */
	public abstract int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
			int conflictAlgorithm);

	/**
	 * Convenience method for deleting rows in the database.
	 *
	 * @param table
	 *            the table to delete from
	 * @param whereClause
	 *            the optional WHERE clause to apply when deleting. Passing null
	 *            will delete all rows.
	 * @param whereArgs
	 *            You may include ?s in the where clause, which will be replaced
	 *            by the values from whereArgs. The values will be bound as Strings.
	 * @return the number of rows affected if a whereClause is passed in, 0
	 *         otherwise. To remove all rows and get a count pass "1" as the
	 *         whereClause.
	 */
	public abstract int delete(String table, String whereClause, String[] whereArgs);

	/**
	 * Close the database.
	 */
	public abstract void close();

	/**
	 * When a constraint violation occurs, an immediate ROLLBACK occurs,
	 * thus ending the current transaction, and the command aborts with a
	 * return code of SQLITE_CONSTRAINT. If no transaction is active
	 * (other than the implied transaction that is created on every command)
	 * then this algorithm works the same as ABORT.
	 */
	public static final int CONFLICT_ROLLBACK = 1;

	/**
	 * When a constraint violation occurs,no ROLLBACK is executed
	 * so changes from prior commands within the same transaction
	 * are preserved. This is the default behavior.
	 */
	public static final int CONFLICT_ABORT = 2;

	/**
	 * When a constraint violation occurs, the command aborts with a return
	 * code SQLITE_CONSTRAINT. But any changes to the database that
	 * the command made prior to encountering the constraint violation
	 * are preserved and are not backed out.
	 */
	public static final int CONFLICT_FAIL = 3;

	/**
	 * When a constraint violation occurs, the one row that contains
	 * the constraint violation is not inserted or changed.
	 * But the command continues executing normally.
	 */
	public static final int CONFLICT_IGNORE = 4;

	/**
	 * When a UNIQUE constraint violation occurs, the pre-existing rows
	 * that are causing the constraint violation are removed prior to
	 * inserting or updating the current row. Thus the insert or update
	 * always occurs. The command continues executing normally.
	 */
	public static final int CONFLICT_REPLACE = 5;

	/**
	 * Use the following when no conflict action is specified.
	 */
	public static final int CONFLICT_NONE = 0;
	/**
	 * These match Android's SQLiteDatabase.MAX_SQL_CACHE_SIZE (100) and SQLite's default maximum
	 * LIKE/GLOB pattern length in bytes (50000).
	 */
	public static final int MAX_SQL_CACHE_SIZE = 100;
	public static final int SQLITE_MAX_LIKE_PATTERN_LENGTH = 50000;

}
