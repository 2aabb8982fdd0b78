package com.eltevo.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.db.impl.SQLiteDatabase;

/**
 * 简单缓存的数据库键值对管理
 * 
 */
public class SimpleCacheDatabase {
	/**
	 * 最大间隔时间
	 */
	private final static int MAX_INTERVAL_TIME = 30 * 60 * 1000;
	/**
	 * 数据库打开助手
	 */
	private SimpleCacheDatabaseOpenHelper dbHelper;
	/**
	 * 超时时间
	 */
	private long timeout;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param filename 数据库文件名
	 * @param timeout 超时时间
	 */
	public SimpleCacheDatabase(Context context, String filename, long timeout) {
		// The helper is created first, then timeout is set before calculateIntervalTime, which
		// reads timeout. Calling it earlier would derive the interval from 0.
		dbHelper = new SimpleCacheDatabaseOpenHelper(context, filename);
		this.timeout = timeout;
		calculateIntervalTime();
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param filename 数据库文件名
	 * @param timeout 超时时间
	 * @param isAutoDetectPerson 是否自动检测人个性化库
	 */
	public SimpleCacheDatabase(Context context, String filename, long timeout, boolean isAutoDetectPerson) {
		dbHelper = new SimpleCacheDatabaseOpenHelper(context, filename, isAutoDetectPerson);
		this.timeout = timeout;
		calculateIntervalTime();
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param filename 数据库文件名
	 * @param timeout 超时时间
	 * @param frameworkConfig FrameworkConfig 配置文件
	 */
	public SimpleCacheDatabase(Context context, String filename, long timeout, FrameworkConfig frameworkConfig) {
		dbHelper = new SimpleCacheDatabaseOpenHelper(context, filename, frameworkConfig);
		this.timeout = timeout;
		calculateIntervalTime();
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param filename 数据库文件名
	 * @param timeout 超时时间
	 * @param location 存放文件类型
	 */
	public SimpleCacheDatabase(Context context, String filename, long timeout, int location) {
		dbHelper = new SimpleCacheDatabaseOpenHelper(context, filename, location);
		this.timeout = timeout;
		calculateIntervalTime();
	}

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param filename 数据库文件名
	 * @param timeout 超时时间
	 * @param location 存放文件类型
	 * @param customDirectoryName 指定目录名
	 * @param isAutoDetectPerson 是否自动检测人个性化库
	 */
	public SimpleCacheDatabase(Context context, String filename, long timeout, int location, String customDirectoryName, boolean isAutoDetectPerson) {
		dbHelper = new SimpleCacheDatabaseOpenHelper(context, filename, location, customDirectoryName, isAutoDetectPerson);
		this.timeout = timeout;
		calculateIntervalTime();
	}

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param filename 数据库文件名
	 * @param timeout 超时时间
	 * @param customDirectoryName 指定目录名
	 */
	public SimpleCacheDatabase(Context context, String filename, long timeout, String customDirectoryName) {
		dbHelper = new SimpleCacheDatabaseOpenHelper(context, filename, customDirectoryName);
		this.timeout = timeout;
		calculateIntervalTime();
	}

	/**
	 * 间隔时间
	 */
	private long intervalTime;

	/**
	 * 计算间隔时间
	 */
	void calculateIntervalTime() {
		// Purges are spaced a third of the timeout apart, capped at 30 minutes. A 60,000 ms
		// timeout gives 20,000 ms. A 2 hour timeout (7,200,000 ms) gives 2,400,000, capped to
		// 1,800,000. A timeout under 3 ms gives 0, so every call that sees the clock move purges.
		intervalTime = timeout / 3;
		if (intervalTime > MAX_INTERVAL_TIME) {
			intervalTime = MAX_INTERVAL_TIME;
		}
	}

	/**
	 * 最后一次执行删除超过时间的Value时间
	 */
	private long preDeleteExpireValueTime;

	/**
	 * 添加Key 到数据缓存
	 * 
	 * @param key 键
	 * @param value 值
	 */
	public synchronized void put(String key, String value) {
		// Purging before the lookup means a row already past its timeout is deleted, then
		// re-inserted with a fresh time rather than updated.
		deleteExpireValue();

		// The Cache table has no unique constraint on Key, so this check-then-write under the
		// instance lock is what keeps one row per key. The update also rewrites Time, so every put
		// restarts the entry's timeout.
		SimpleCache value_old = dbHelper.get(key);
		if (value_old == null) {
			dbHelper.insert(key, value, System.currentTimeMillis());
		} else {
			dbHelper.update(key, value, System.currentTimeMillis());
		}
	}

	/**
	 * 获取Key对应到Value值
	 * 
	 * @param key 要获取值的键
	 * @return 存储的值,不存在则为null
	 */
	public synchronized String get(String key) {
		// Purges run at most once per interval, so an entry can still be returned after its
		// timeout. With a 60,000 ms timeout and a 20,000 ms interval it may be returned for up to
		// about 80,000 ms.
		deleteExpireValue();
		SimpleCache cache = dbHelper.get(key);
		// A missing key and a stored null value both give null.
		return cache == null ? null : cache.value;

	}

	/**
	 * 删除对应Key的值
	 * 
	 * @param key 要删除的值的键
	 */
	public synchronized void remove(String key) {
		deleteExpireValue();
		dbHelper.delete(key);
	}

	/**
	 * 关闭处理
	 */
	public synchronized void close() {
		dbHelper.close();
	}

	/**
	 * 删除已经超过时间的值
	 */
	void deleteExpireValue() {
		// This method is not synchronized itself and is called only from the synchronized methods,
		// which guard preDeleteExpireValueTime. That field starts at 0, so the first call always
		// purges.
		long now = System.currentTimeMillis();
		if (now - preDeleteExpireValueTime > intervalTime) {
			// Rows written before now minus timeout are removed. The stamp is set only after the
			// delete returns, so a delete that throws is tried again on the next call.
			long expireTime = now - timeout;

			dbHelper.deleteByTimeout(expireTime);
			preDeleteExpireValueTime = now;
		}
	}

	/**
	 * 缓存对象
	 * 
	 */
	private class SimpleCache {
		/**
		 * 键
		 */
		String key;
		/**
		 * 值
		 */
		String value;
		/**
		 * 超时
		 */
		long timeout;

	}

	/**
	 * 数据库打开助手
	 * 
	 */
	private class SimpleCacheDatabaseOpenHelper extends DatabaseOpenHelper {
		/**
		 * 当前的版本
		 */
		private static final int CURRENT_VERSION = 1;

		/**
		 * 构造函数
		 * 
		 * @param context 上下文
		 * @param filename 数据库文件名
		 */
		public SimpleCacheDatabaseOpenHelper(Context context, String filename) {
			super(context, filename, CURRENT_VERSION);
		}

		/**
		 * 构造函数
		 * 
		 * @param context 上下文
		 * @param filename 数据库文件名
		 * @param isAutoDetectPerson 是否自动检测人个性化库
		 */
		public SimpleCacheDatabaseOpenHelper(Context context, String filename, boolean isAutoDetectPerson) {
			super(context, filename, CURRENT_VERSION, isAutoDetectPerson);
		}
		/**
		 * 构造函数
		 * 
		 * @param context 上下文
		 * @param filename 数据库文件名
		 * @param frameworkConfig FrameworkConfig 配置文件
		 */
		public SimpleCacheDatabaseOpenHelper(Context context, String filename, FrameworkConfig frameworkConfig) {
			super(context, filename, CURRENT_VERSION, frameworkConfig);
		}
		/**
		 * 构造函数
		 * @param context 上下文
		 * @param filename 数据库文件名
		 * @param location 存放文件类型
		 */
		public SimpleCacheDatabaseOpenHelper(Context context, String filename, int location) {
			super(context, filename, CURRENT_VERSION, location);
		}

		/**
		 * 构造函数
		 * @param context 上下文
		 * @param filename 数据库文件名
		 * @param location 存放文件类型
		 * @param customDirectoryName 指定目录名
		 * @param isAutoDetectPerson 是否自动检测人个性化库
		 */
		public SimpleCacheDatabaseOpenHelper(Context context, String filename, int location, String customDirectoryName, boolean isAutoDetectPerson) {
			super(context, filename, CURRENT_VERSION, location, customDirectoryName, isAutoDetectPerson);
		}

		/**
		 * 构造函数
		 * @param context 上下文
		 * @param filename 数据库文件名
		 * @param customDirectoryName 指定目录名
		 */
		public SimpleCacheDatabaseOpenHelper(Context context, String filename, String customDirectoryName) {
			super(context, filename, CURRENT_VERSION, customDirectoryName);
		}

		/**
		 * 版本升级
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 清空表再重新建表
			String sql = "DROP TABLE IF EXISTS Cache";
			// Upgrading discards every cached entry. onCreate must follow, or the Cache table
			// would be missing.
			db.execSQL(sql);
			onCreate(db);
		}

		/**
		 * 数据库创建
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "create table if not exists Cache(Key VARCHAR,Value VARCHAR,Time BIGINT);";
			db.execSQL(sql);
		}

		/**
		 * 插入数据
		 * 
		 * @param key 键
		 * @param value 值
		 * @param time 写入时间
		 */
		public void insert(String key, String value, long time) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("Key", key);
			contentValues.put("Value", value);
			contentValues.put("Time", time);
			getWritableDatabase().insert("Cache", null, contentValues);
		}

		/**
		 * 更新数据
		 * 
		 * @param key 键
		 * @param value 值
		 * @param time 写入时间
		 */
		public void update(String key, String value, long time) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("Key", key);
			contentValues.put("Value", value);
			contentValues.put("Time", time);
			// This touches every row whose Key matches, and rewrites the Key column with the same
			// value.
			getWritableDatabase().update("Cache", contentValues, "Key=?", new String[]{key});
		}

		/**
		 * 获取数据
		 * 
		 * @param key 键
		 * @return 缓存对象,不存在则为null
		 */
		public SimpleCache get(String key) {
			// All columns of every row with this key are fetched, but only the first row is read.
			Cursor cursor = getReadableDatabase().query("Cache", null, "Key=?", new String[]{key}, null, null, null);
			try {
				SimpleCache cache = new SimpleCache();
				if (cursor.moveToFirst()) {
					cache.key = cursor.getString(cursor.getColumnIndex("Key"));
					cache.value = cursor.getString(cursor.getColumnIndex("Value"));
					// The field named timeout receives the Time column, which is the write time in
					// milliseconds.
					cache.timeout = cursor.getLong(cursor.getColumnIndex("Time"));
				} else {
					cache = null;
				}
				return cache;
			} finally {
				// The cursor is closed in finally, so it is released on the null path and also
				// when a column read throws.
				cursor.close();
			}
		}

		/**
		 * 根据时间删除数据
		 * 
		 * @param timeout 早于该时间的数据将被删除
		 */
		public void deleteByTimeout(long timeout) {
			// The argument is an absolute cutoff in milliseconds, not a duration. The comparison
			// is strict, so a row written exactly at the cutoff survives.
			getWritableDatabase().execSQL("delete from Cache where Time < ?", new Object[]{timeout});
		}

		/**
		 * 删除数据
		 * 
		 * @param key 键
		 */
		public void delete(String key) {
			// Deleting a key that has no row changes nothing and does not throw.
			getWritableDatabase().delete("Cache", "Key=?", new String[]{key});
		}
	}
}
