package com.eltevo.smartbox.phone.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the users' lock settings (LockSettingManager): table info, one row per user with
 * the lock mode and the MD5 of the lock password.
 */
public class LockConfigOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lock_config.db";

    public LockConfigOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE info (name TEXT, lock_mode TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
