/*
 * Adapts a SQLCipher compiled statement to the framework's SQLiteStatement interface. Each method
 * forwards to the wrapped statement, and the executeInsert and simpleQuery results come back
 * unchanged. Row ids, values and exceptions are therefore those of the wrapped statement.
 */
package com.eltevo.framework.db.impl;

import com.eltevo.framework.db.interfaces.SQLiteStatement;

public class SqlcipherSQLiteStatement implements SQLiteStatement {
    /**
     * The wrapped statement, assigned only in the constructor; all binding, execution and
     * reference calls go to this one object.
     */
    net.sqlcipher.database.SQLiteStatement sqliteStatement;
    public SqlcipherSQLiteStatement(net.sqlcipher.database.SQLiteStatement sqLiteStatement)
    {
        sqliteStatement = sqLiteStatement;
    }
    @Override
    public void bindBlob(int i, byte[] bytes) {
        sqliteStatement.bindBlob(i, bytes);
    }

    @Override
    public void clearBindings() {
        sqliteStatement.clearBindings();
    }

    @Override
    public void acquireReference() {
        sqliteStatement.acquireReference();
    }

    @Override
    public void releaseReference() {
        sqliteStatement.releaseReference();
    }

    @Override
    public void releaseReferenceFromContainer() {
        sqliteStatement.releaseReferenceFromContainer();
    }

    @Override
    public void execute() {
        sqliteStatement.execute();
    }

    @Override
    public long executeInsert() {
        return sqliteStatement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return sqliteStatement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return sqliteStatement.simpleQueryForString();
    }
}
