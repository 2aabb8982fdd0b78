/*
 * Unchecked exception that carries the underlying library's SQL error as its cause.
 */
package com.eltevo.framework.db.impl;

/**
 * 框架数据库异常：包装安卓原生库或 Sqlcipher 库的 SQLiteException，调用方只需捕获这一种类型
 */
public class SQLException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SQLException(Throwable cause) {
		super(cause);
	}
}
