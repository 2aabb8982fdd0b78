/*
 * Stores contact avatar images as blobs in an "Icon" table and inserts, reads, updates and deletes
 * them by a string key. One database handle, opened in the constructor, is shared by all methods.
 * The methods are synchronized on the DAO, so calls never interleave. close releases the handle
 * and the helper, and no other method may be called after it.
 */
package com.eltevo.smartbox.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eltevo.framework.db.impl.SQLiteDatabase;

public class IconDao {
	private IconDBHelper helper;
	private SQLiteDatabase db;
	public static final String ICON_TABLE = "Icon";

	public IconDao(Context context) {
		helper = new IconDBHelper(context, ICON_TABLE, 1);
		db = helper.getReadableDatabase();
	}

	/**
	 * 插入数据库头像
	 * */
	public synchronized void insertContactIcon(String key, byte[] images) {
		// A null image is ignored rather than stored as an empty row.
		if (images == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("image", images);
		db.insert(ICON_TABLE, null, values);
	}

	/**
	 * 删除数据库头像
	 * */
	public synchronized int delete(String key) {
		return db.delete(ICON_TABLE, "key=?", new String[] { key });
	}

	/**
	 * 获取数据库头像
	 * */
	public synchronized byte[] get(String key) {
		if (key == null) {
			key = "";
		}
		byte[] image = null;
		Cursor cursor = db.query(ICON_TABLE, null, "key=?",
				new String[] { key }, null, null, null);
		try {
			// Only the first matching row is read. Null is returned when no row has the key.
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex("image");
				image = cursor.getBlob(index);
			}
		} finally {
			cursor.close();
		}
		return image;
	}

	/**
	 * 更新数据库头像
	 * */
	public synchronized int update(String key, byte[] images) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("image", images);
		// Returns the number of rows changed; 0 means no row had that key and nothing was
		// inserted.
		return db.update(ICON_TABLE, values, "key=?", new String[] { key });
	}

	public synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}
}
