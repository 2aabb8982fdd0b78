/*
 * Compiled query whose arguments are bound by parameter index before it runs, and which is
 * released with close() when done.
 */
package com.eltevo.framework.db.interfaces;

/**
 * 查询程序接口（与 SQLiteStatement 并列的 SQLiteProgram）
 */
public interface SQLiteQuery extends SQLiteProgram {
    public void bindDouble(int index, double value);

    public void bindLong(int index, long value);

    public void bindNull(int index);

    public void bindString(int index, String value);

    public void close();
}
