/*
 * Adapts a SQLCipher query object to the framework's SQLiteQuery interface, so callers depend only
 * on the interface. Every method passes its arguments unchanged to the wrapped query and returns
 * nothing. Bind indexes, reference counting and closing therefore follow the wrapped object's
 * rules.
 */
package com.eltevo.framework.db.impl;

import com.eltevo.framework.db.interfaces.SQLiteQuery;

public class SqlcipherSQLiteQuery implements SQLiteQuery {
    /**
     * The wrapped query, set once by the constructor; every call goes to it, so a null here fails
     * on the first call.
     */
    net.sqlcipher.database.SQLiteQuery sqliteQuery;

    public SqlcipherSQLiteQuery(net.sqlcipher.database.SQLiteQuery sqliteQuery)
    {
        this.sqliteQuery = sqliteQuery;
    }

    @Override
    public void bindBlob(int i, byte[] bytes) {
        sqliteQuery.bindBlob(i, bytes);
    }

    @Override
    public void clearBindings() {
        sqliteQuery.clearBindings();

    }

    @Override
    public void acquireReference() {
        sqliteQuery.acquireReference();
    }

    @Override
    public void releaseReference() {
        sqliteQuery.releaseReference();
    }

    @Override
    public void releaseReferenceFromContainer() {
        sqliteQuery.releaseReferenceFromContainer();
    }

    @Override
    public void bindDouble(int i, double v) {
        sqliteQuery.bindDouble(i,v);
    }

    @Override
    public void bindLong(int i, long l) {
        sqliteQuery.bindLong(i, l);
    }

    @Override
    public void bindNull(int i) {
        sqliteQuery.bindNull(i);
    }

    @Override
    public void bindString(int i, String value) {
        sqliteQuery.bindString(i,value);
    }

    @Override
    public void close() {
        sqliteQuery.close();
    }
}
