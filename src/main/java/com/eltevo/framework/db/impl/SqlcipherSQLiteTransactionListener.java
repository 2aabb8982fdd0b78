/*
 * Exposes a SQLCipher transaction listener through the framework's SQLiteTransactionListener
 * interface. Each of onBegin, onCommit and onRollback is forwarded to the wrapped listener as one
 * call, and this class keeps no state of its own.
 */
package com.eltevo.framework.db.impl;

import com.eltevo.framework.db.interfaces.SQLiteTransactionListener;

public class SqlcipherSQLiteTransactionListener implements SQLiteTransactionListener{
    net.sqlcipher.database.SQLiteTransactionListener sqliteTransactionListener;

    public SqlcipherSQLiteTransactionListener(net.sqlcipher.database.SQLiteTransactionListener sqLiteTransactionListener)
    {
       this.sqliteTransactionListener = sqLiteTransactionListener;
    }

    @Override
    public void onBegin() {
        sqliteTransactionListener.onBegin();
    }

    @Override
    public void onCommit() {
        sqliteTransactionListener.onCommit();
    }

    @Override
    public void onRollback() {
        sqliteTransactionListener.onRollback();
    }
}
