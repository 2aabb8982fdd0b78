/*
 * Adapts Android's native SQLiteStatement to the framework SQLiteStatement interface. Every call,
 * from binding through execution and reference counting, is forwarded unchanged to the wrapped
 * statement, so results and exceptions come straight from Android.
 */
package com.eltevo.framework.db.impl;

import com.eltevo.framework.db.interfaces.SQLiteStatement;

/**
 * 安卓SQL执行接口实现类型
 * 
 */
public class AndroidSQLiteStatement implements SQLiteStatement {
	/**
	 * 安卓SQL执行接口
	 */
	android.database.sqlite.SQLiteStatement sqliteStatement;

	/**
	 * 构造函数
	 * 
	 * @param sqliteStatement 安卓SQL执行对象
	 */
	public AndroidSQLiteStatement(android.database.sqlite.SQLiteStatement sqliteStatement) {
		this.sqliteStatement = sqliteStatement;
	}

	/**
	 * 绑定二进制类型
	 */
	@Override
	public void bindBlob(int index, byte[] value) {
		sqliteStatement.bindBlob(index, value);
	}

	/**
	 * 清除绑定对象
	 */
	@Override
	public void clearBindings() {
		sqliteStatement.clearBindings();
	}

	/**
	 * 获取引用
	 */
	@Override
	public void acquireReference() {
		sqliteStatement.acquireReference();
	}

	/**
	 * 释放引用
	 */
	@Override
	public void releaseReference() {
		sqliteStatement.releaseReference();
	}

	/**
	 * 从容器中释放引用
	 */
	@Override
	public void releaseReferenceFromContainer() {
		sqliteStatement.releaseReferenceFromContainer();
	}

	/**
	 * 文本命令执行
	 */
	@Override
	public void execute() {
		sqliteStatement.execute();
	}

	/**
	 * 语句执行，插入一行对象
	 */
	@Override
	public long executeInsert() {
		// Returns the row ID that Android reports for the insert, which is -1 when the insert did
		// not succeed.
		return sqliteStatement.executeInsert();
	}

	/**
	 * 获取简单的Long数据库类型
	 */
	@Override
	public long simpleQueryForLong() {
		// The simpleQuery methods read the first column of the first result row, and Android
		// throws when the query returns no rows.
		return sqliteStatement.simpleQueryForLong();
	}

	/**
	 * 获取简单的String类型
	 */
	@Override
	public String simpleQueryForString() {
		return sqliteStatement.simpleQueryForString();
	}

}
