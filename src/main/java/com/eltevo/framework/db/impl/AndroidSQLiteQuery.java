/*
 * Adapts Android's native SQLiteQuery to the framework SQLiteQuery interface by forwarding each
 * bind, reference-count and close call unchanged to the wrapped object. AndroidCursorFactory
 * supplies that object when Android asks for a new cursor.
 */
package com.eltevo.framework.db.impl;

import com.eltevo.framework.db.interfaces.SQLiteQuery;

/**
 * 安卓游标查询类型实现类型
 * 
 */
public class AndroidSQLiteQuery implements SQLiteQuery {
	/**
	 * 安卓游标查询实现类型
	 */
	android.database.sqlite.SQLiteQuery sqliteQuery;

	/**
	 * 构造函数
	 * 
	 * @param sqliteQuery 安卓游标查询对象
	 */
	public AndroidSQLiteQuery(android.database.sqlite.SQLiteQuery sqliteQuery) {
		this.sqliteQuery = sqliteQuery;
	}

	/**
	 * 绑定二进制类型
	 */
	@Override
	public void bindBlob(int index, byte[] value) {
		// Bind indexes are passed through unchanged, so they keep SQLite's one-based numbering.
		sqliteQuery.bindBlob(index, value);
	}

	/**
	 * 清除绑定
	 */
	@Override
	public void clearBindings() {
		sqliteQuery.clearBindings();
	}

	/**
	 * 获取引用
	 */
	@Override
	public void acquireReference() {
		// acquireReference and releaseReference share the wrapped query's reference count. Each
		// acquire needs a matching release, and the query is released when the count reaches zero.
		sqliteQuery.acquireReference();
	}

	/**
	 * 释放引用
	 */
	@Override
	public void releaseReference() {
		sqliteQuery.releaseReference();
	}

	/**
	 * 从容器中释放引用
	 */
	@Override
	public void releaseReferenceFromContainer() {
		sqliteQuery.releaseReferenceFromContainer();
	}

	/**
	 * 绑定double类型
	 */
	@Override
	public void bindDouble(int index, double value) {
		sqliteQuery.bindDouble(index, value);

	}

	/**
	 * 绑定Long类型
	 */
	@Override
	public void bindLong(int index, long value) {
		sqliteQuery.bindLong(index, value);
	}

	/**
	 * 绑定空对象
	 */
	@Override
	public void bindNull(int index) {
		sqliteQuery.bindNull(index);
	}

	/**
	 * 绑定字符串
	 */
	@Override
	public void bindString(int index, String value) {
		sqliteQuery.bindString(index, value);
	}

	/**
	 * 关闭操作
	 */
	@Override
	public void close() {
		sqliteQuery.close();
	}

}
