/*
 * Declares querying through a cursor factory with arguments, setting bind arguments, and the
 * notices sent when a cursor is requeried, deactivated or closed.
 */
package com.eltevo.framework.db.interfaces;

import android.database.Cursor;

import com.eltevo.framework.db.impl.SQLiteDatabase;

public interface SQLiteCursorDriver {
    public Cursor query(SQLiteDatabase.CursorFactory factory, String[] args);

    public void cursorRequeried(Cursor cursor);

    public void cursorDeactivated();
    public void cursorClosed();
    public void setBindArguments(String[] bindArgs);

}
