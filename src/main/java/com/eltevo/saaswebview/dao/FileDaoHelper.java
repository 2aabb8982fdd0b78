/*
 * Creates and versions the SQLite file download_file.db that FileDao uses, holding the single
 * table fileInfo. The schema is at version 1, and onUpgrade only calls an empty hook, so raising
 * the version leaves existing tables as they are.
 */
package com.eltevo.saaswebview.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FileDaoHelper extends SQLiteOpenHelper {
    private static final String TAG ="FileDownLoadTest";
    public static final String FILE_TABLE_NAME= "fileInfo";
    public static final String FILE_DB_NAME = "download_file.db";
    public FileDaoHelper(Context context) {
        super(context, FILE_DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names are literal here and must stay in step with the constants in FileDao; _id
        // is generated by SQLite on each insert.
        String sql = "create table fileInfo (_id integer primary key autoincrement," +
                "fileId text, FilePath text, FileName text, CategoryCode text ,ExtendData text)";
        db.execSQL(sql);
        Log.i(TAG, "onCreate: +创建表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            upgradeDateBase();
        }
    }

    private void upgradeDateBase() {
        //数据库以后升级了在这里面直接改
    }
}
