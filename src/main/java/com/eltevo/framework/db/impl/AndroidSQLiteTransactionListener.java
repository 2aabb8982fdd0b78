/*
 * Presents an Android SQLiteTransactionListener as the framework SQLiteTransactionListener,
 * forwarding begin, commit and rollback notifications one-to-one to the wrapped listener.
 */
package com.eltevo.framework.db.impl;

import com.eltevo.framework.db.interfaces.SQLiteTransactionListener;

/**
 * 安卓SQL事务接口实现类型
 * 
 */
public class AndroidSQLiteTransactionListener implements
		SQLiteTransactionListener {
	/**
	 * 安卓SQl事务实现类型
	 */
	android.database.sqlite.SQLiteTransactionListener sqliteTransactionListener;

	/**
	 * 构造函数
	 * 
	 * @param sqliteTransactionListener 安卓SQl事务实现类型
	 */
	public AndroidSQLiteTransactionListener(
			android.database.sqlite.SQLiteTransactionListener sqliteTransactionListener) {
		// Stores the listener as given. Every notification dereferences it, so it must be
		// non-null.
		this.sqliteTransactionListener = sqliteTransactionListener;
	}

	/**
	 * 事务开始操作
	 */
	@Override
	public void onBegin() {
		sqliteTransactionListener.onBegin();

	}

	/**
	 * 事务提交操作
	 */
	@Override
	public void onCommit() {
		sqliteTransactionListener.onCommit();
	}

	/**
	 * 事务回滚操作
	 */
	@Override
	public void onRollback() {
		sqliteTransactionListener.onRollback();
	}

}
