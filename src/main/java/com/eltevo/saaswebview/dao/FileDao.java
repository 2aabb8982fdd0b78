/*
 * Keeps records of downloaded files in the SQLite table that FileDaoHelper creates, one row per
 * DownLoadFileInfo holding its id, path, name, category code and extra data. Writes open a
 * writable database and close it when done, while the readers use the same kind of handle and
 * close only their cursor. Lookups go by file id: checkFileiSExists answers yes or no, and
 * selectFilePathByFileId returns the stored local path.
 */
package com.eltevo.saaswebview.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eltevo.saaswebview.dataInfo.DownLoadFileInfo;

import java.util.ArrayList;
import java.util.List;

public class FileDao {
    public static final String TAG = "FileDownLoadTest";
    private Context context;
    private FileDaoHelper fileDaoHelper;
    /**
     * These column names must match the ones created in FileDaoHelper.onCreate; the auto-increment
     * _id column is never read or written here.
     */
    private static final String FILE_ID = "fileId";
    private static final String FILE_PATH = "FilePath";
    private static final String FILE_NAME = "FileName";
    private static final String CATEGORY_CODE = "CategoryCode";
    private static final String EXTEND_DATA = "ExtendData";
    /**
     * Column list for selectAllFileInfo; parseOrder looks columns up by name, so their order here
     * does not matter.
     */
    private final String[] FILE_COLUMNS = {FILE_ID, FILE_PATH, FILE_NAME, CATEGORY_CODE,EXTEND_DATA};

    public FileDao(Context context) {
        this.context = context;
        fileDaoHelper = new FileDaoHelper(context);
    }


    /**
     * 添加信息
     */
    public void addFileInfo(DownLoadFileInfo info) {
        Log.i(TAG, "addFileInfo: +添加信息");
        SQLiteDatabase db = fileDaoHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FILE_ID, info.getFileId());
        values.put(FILE_PATH, info.getFilePath());
        values.put(FILE_NAME, info.getFileName());
        values.put(CATEGORY_CODE, info.getCategoryCode());
        values.put(EXTEND_DATA, info.getExtendData());
        // insert returns the new row id, or -1 on failure, so len > 0 means the row was added.
        // Adding the same fileId twice stores two rows, because the table puts no uniqueness
        // constraint on fileId.
        long len = db.insert(FileDaoHelper.FILE_TABLE_NAME, null, values);
        if (len > 0) {
            Log.i(TAG, "addFileInfo: 添加成功");
        }
        db.close();
    }

    /**
     * 删除下载信息
     */
    public void deleteFileInfo(String fileId) {
        Log.i(TAG, "deleteFileInfo: 删除信息");
        SQLiteDatabase db = fileDaoHelper.getWritableDatabase();
        // Removes every row whose fileId matches, so duplicate rows go together; length is the
        // number of rows removed.
        int length = db.delete(FileDaoHelper.FILE_TABLE_NAME, FILE_ID + "=?", new String[]{fileId});
        Log.i(TAG, "deleteFileInfo:删除的列数为" + length);
        db.close();
    }

    /**
     * 更新下载信息
     */
    public void updateFileInfo() {
    }

    /**
     * 通过文件的id查询文件的本地路径
     */
    public String selectFilePathByFileId(String fileId) {
        Log.i(TAG, "selectFilePathByFileId: 通过文件id查询数据库路径");
        String str = null;
        SQLiteDatabase db = fileDaoHelper.getWritableDatabase();
        // Only the FilePath column is selected, so index 0 below is the path.
        Cursor cursor = db.query(FileDaoHelper.FILE_TABLE_NAME, new String[]{FILE_PATH}, FILE_ID + "=?", new String[]{fileId}, null, null, null);
        // If several rows share the id, the first row the query returns wins; null is returned
        // when none match.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                str = cursor.getString(0);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return str;
    }

    /**
     * 查询出所有的数据存到集合中
     */
    public List<DownLoadFileInfo> selectAllFileInfo() {
        // Stays null when the table is empty, so callers get null rather than an empty list.
        List<DownLoadFileInfo> list = null;
        SQLiteDatabase db = fileDaoHelper.getWritableDatabase();
        Cursor cursor = db.query(FileDaoHelper.FILE_TABLE_NAME, FILE_COLUMNS, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<DownLoadFileInfo>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(parseOrder(cursor));
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 解析游标当前行的文件信息
     */
    private DownLoadFileInfo parseOrder(Cursor cursor) {
        DownLoadFileInfo info = new DownLoadFileInfo();
        info.setFileId(cursor.getString(cursor.getColumnIndex(FILE_ID)));
        info.setCategoryCode(cursor.getString(cursor.getColumnIndex(CATEGORY_CODE)));
        info.setFilePath(cursor.getString(cursor.getColumnIndex(FILE_PATH)));
        info.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
        info.setExtendData(cursor.getString(cursor.getColumnIndex(EXTEND_DATA)));
        return info;
    }

    /**
     * @return 检测该文件是否下载
     */
    public boolean checkFileiSExists(String fileId) {
        Log.i(TAG, "checkFileiSExists: +是否存在当前id");
        SQLiteDatabase db = fileDaoHelper.getWritableDatabase();
        // Reads every fileId in the table and compares them in Java instead of filtering with a
        // where clause, so the cost grows with the table.
        Cursor cursor = db.query(FileDaoHelper.FILE_TABLE_NAME, new String[]{FILE_ID}, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String cursorFIleId = cursor.getString(0);
                // equals is called on the stored value, so the match is exact and case-sensitive.
                if (cursorFIleId.equals(fileId)) {
                    Log.i(TAG, "checkFileiSExists: +存在当前id");
                    cursor.close();
                    return true;
                }
            }
        }
        Log.i(TAG, "checkFileiSExists: +不存在当前id");
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }
}
