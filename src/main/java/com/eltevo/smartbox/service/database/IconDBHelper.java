/*
 * Opens the local icon cache database and keeps one table of images stored under a text key. When
 * the version number rises, the table is replaced with an empty one.
 */
package com.eltevo.smartbox.service.database;

import android.content.Context;

import com.eltevo.framework.db.DatabaseOpenHelper;
import com.eltevo.framework.db.impl.SQLiteDatabase;

public class IconDBHelper extends DatabaseOpenHelper {
    public IconDBHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id numbers rows automatically, key is required, and image holds the raw icon bytes. The
        // "if not exists" clause makes a repeated create harmless.
        db.execSQL("create table if not exists " + IconDao.ICON_TABLE + "("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key VARCHAR NOT NULL,"
                + "image BLOB);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Going from version 1 to 2 drops every cached icon and creates an empty table. A lower or
        // equal new version leaves the data alone.
        if (newVersion > oldVersion) {
            db.execSQL("drop table " + IconDao.ICON_TABLE);
            this.onCreate(db);
        }
    }

}
