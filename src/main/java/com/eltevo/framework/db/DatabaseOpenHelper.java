/*
 * Opens a SQLite database at a path built from a storage location code, an optional external
 * folder and, when person detection is on, subfolders named after the current person from
 * ComplicatedPersonSelf. Every constructor ends in the six-argument construct, which checks the
 * arguments and then runs locateDatabase. locateDatabase computes the path, may move an existing
 * internal database to external storage, and records the path in the shared preferences that
 * DatabaseStoreManager reads. getWritableDatabase and getReadableDatabase open the database
 * lazily, creating or upgrading it through the subclass's onCreate and onUpgrade inside one
 * transaction.
 */
package com.eltevo.framework.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.FrameworkConfigManager;
import com.eltevo.framework.db.impl.SQLException;
import com.eltevo.framework.db.impl.SQLiteDatabase;
import com.eltevo.framework.io.ExternalStorageHelper;
import com.eltevo.framework.io.FileHelper;
import com.eltevo.framework.lang.StringHelper;
import com.eltevo.framework.self.ComplicatedPersonSelf;

import java.io.File;

/**
 * Represents a DatabaseDefinition.
 */
public abstract class DatabaseOpenHelper  {

	/**
	 * Name of the shared-preferences file whose keys are the database paths this class has placed.
	 */
	public static final String ELTEVO_FRAMEWORK_DATABASE = "Eltevo.Framework.Database";

	/**
	 * Location codes, matching the numbers DatabaseElementParser produces from the XML location
	 * attribute; construct rejects any value outside 0 to 3.
	 */
	public static final int DATABASE_STROEE_LOCATION_DEFAULT = 0;
	public static final int DATABASE_STROEE_LOCATION_EXTERNAL = 1;
	public static final int DATABASE_STROEE_LOCATION_INTERNAL = 2;
	public static final int DATABASE_STROEE_LOCATION_PRIORITY_EXTERNAL = 3;
	protected Context context;

	// database用到的属性
	protected String dbName;
	protected int version;
	private int location;
	/**
	 * initInternalPath and initExternalPath rewrite this field, so after construction it holds the
	 * final folder, person subfolders included, rather than the value passed in.
	 */
	private String externalDir;
	private SQLiteDatabase db;
	private boolean autoDetectPerson = false;

	/**
	 * Full database file path, made of the folder, a slash, dbName and .db.
	 */
	private String path;

	private void construct(Context context, String name, int version,
			FrameworkConfig frameworkConfig) {
		// The database entry is cast to DatabaseElementConfig, and only its path element is read
		// here.
		DatabaseElementConfig databaseElementConfig = (DatabaseElementConfig) frameworkConfig
				.GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_DATABASE);
		DatabaseElementConfig.PathElement pathElementConfig = databaseElementConfig.pathElement;
		construct(context, name, version,
				pathElementConfig.locationAttribute,
				pathElementConfig.externalDirAttribute,
				pathElementConfig.autoDetectPersonAttribute);
	}

	private void construct(Context context, String name, int version,
			int location, String externalDir, boolean autoDetectPerson) {
		if (context == null) {
			throw new IllegalArgumentException("argument context can't be null");
		}
		if (StringHelper.isNullOrSpaceOrEmpty(name)) {
			throw new IllegalArgumentException(
					"argument name can't be null or empty ");
		}
		// The version must be at least 1 because createOrUpgradeDatabase treats a stored version
		// of 0 as a new database.
		if (version <= 0) {
			throw new IllegalArgumentException("argument name need more than 0");
		}
		if (location < 0 || location > 3) {
			throw new IllegalArgumentException(
					"argument location is not in range");
		}
		SQLiteDatabase.loadContext(context);
		this.context = context;
		this.dbName = name;
		this.version = version;
		this.location = location;
		this.externalDir = externalDir;
		this.autoDetectPerson = autoDetectPerson;
		// personSelf must be set before locateDatabase, because initExternalPath reads it when
		// autoDetectPerson is true.
		personSelf = new ComplicatedPersonSelf(context);// 加载self
		// 数据库拷贝
		locateDatabase();
	}

	/**
	 * 从默认配置文件读取数据库配置，若没有配置则使用内部存储器
	 */
	public DatabaseOpenHelper(Context context, String name, int version) {
		FrameworkConfig frameworkConfig = FrameworkConfigManager.LoadConfig(context);
		// A null config, from a missing or unreadable asset, falls back to internal storage with
		// no person folders.
		if (frameworkConfig == null) {
			construct(context, name, version, DATABASE_STROEE_LOCATION_INTERNAL, null, false);
		} else {
			construct(context, name, version, frameworkConfig);
		}
	}
	
	public DatabaseOpenHelper(Context context, String name, int version,FrameworkConfig frameworkConfig) {
		construct(context,name,version,frameworkConfig);
	}

	/**
	 * 
	 * @param context
	 * @param name
	 * @param version
	 * @param location
	 * @param externalDir
	 * @param autoDetectPerson
	 */
	public DatabaseOpenHelper(Context context, String name, int version,
			int location, String externalDir, boolean autoDetectPerson) {
			construct(context,name,version,location, externalDir, autoDetectPerson);
	}

	public DatabaseOpenHelper(Context context, String name, int version,
			boolean autoDetectPerson) {
		this(context, name, version, DATABASE_STROEE_LOCATION_INTERNAL, null,
				autoDetectPerson);
	}

	public DatabaseOpenHelper(Context context, String name, int version,
			String externalDir) {
		this(context, name, version, DATABASE_STROEE_LOCATION_DEFAULT,
				externalDir, false);
	}

	public DatabaseOpenHelper(Context context, String name, int version,
			int location) {
		this(context, name, version, location, null, false);
	}

	/**
	 * Computes the path where the database will be located and records it
	 * in the shared preferences.
	 */
	private void locateDatabase() {
		// 做数据库安置
		SharedPreferences sp = context.getSharedPreferences(
				ELTEVO_FRAMEWORK_DATABASE, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();

		// External checks for external storage first and then builds the external path. Internal
		// uses the app folder. Default and PriorityExternal start from the internal path and
		// switch to the external one only when storage is found.
		switch (location) {
		// 检测外部卡路径并按IsAutoDetectPerson安置
		case DATABASE_STROEE_LOCATION_EXTERNAL:
			ExternalStorageHelper.checkExistExternalStorage(context);
			initExternalPath();
			break;
		// 按IsAutoDetectPerson安置内部存储器
		case DATABASE_STROEE_LOCATION_INTERNAL:
			initInternalPath();
			break;
		// 兼容模式，内部存储器数据库不删除不挪动，优先使用外部存储器
		default:
			// initInternalPath overwrites externalDir, so the configured folder is saved here and
			// restored before the external path is computed.
			String manualExternalDir = externalDir;
			initInternalPath();
			if (ExternalStorageHelper.tryCheckExistExternalStorage(context)) {
				// file1 refers to the internal path computed just above, because the next call
				// replaces path with the external one.
				File file1 = new File(path);
				externalDir = manualExternalDir;
				initExternalPath();
				// An internal database is moved only when no external file exists yet, so an
				// external copy is never overwritten. After a failed move the internal path is
				// kept and a partial external copy is deleted.
				if (file1.exists()) {
					File file2 = new File(path);
					if (!file2.exists()) {
						try {
							FileHelper.moveFile(file1, file2);
							spe = spe.remove(file1.getPath());
						} catch (Exception e) {
							file2.delete();
							path = file1.getPath();
						}
					}
				}
			}
			break;
		}
		// The path is stored as both key and value. A successful move already removed the old
		// internal key in the same editor, so one commit applies both changes. For example,
		// package com.a, name notes and Internal with no person detection give
		// data/data/com.a/databases/notes.db.
		spe.putString(path, path).commit();//更新所有数据库的地址
	}

	/**
	 * 安置内部存储器位置
	 */
	private void initInternalPath() {
		// Internal storage is expressed as a folder and then goes through the external-path logic,
		// so person subfolders apply here too.
		externalDir = "data/data/" + context.getPackageName() + "/databases";
		initExternalPath();
	}

	/**
	 * 安置外部存储器位置
	 */
	private void initExternalPath() {
		externalDir = StringHelper.trimEndSlash(externalDir);
		// A null, blank or empty folder left after StringHelper.trimEndSlash falls back to the
		// default external folder.
		if (StringHelper.isNullOrSpaceOrEmpty(externalDir)) {
			externalDir = "/sdcard/eltevo.framework/databases";
		}
		if (autoDetectPerson) {
			// 得到人员的辨别
			if (personSelf.isNetworkPerson()) {// 人员存在并为网络人
				String personInfo = personSelf.getHost() + " " + personSelf.getPort();
				externalDir = externalDir + "/" + personInfo;
			}
			String personUid = personSelf.getUid();
			if (StringHelper.isNullOrSpaceOrEmpty(personUid)) {
				// Person detection needs a uid, and without one construction fails with this
				// exception.
				throw new IllegalArgumentException("PersonSelf is null");
			}
			externalDir = externalDir + "/" + personUid;
		}
		path = externalDir + "/" + dbName + ".db";
	}

	/**
	 * Create or Open this database and then configure it.
	 */
	private void checkDatabase() {
		// The check is repeated inside the lock so a concurrent caller does not open a second
		// connection.
		if (db == null) {
			synchronized (this) {
				if (db == null) {
					// mkdirs also creates a folder named like the database file itself. When no
					// file exists there, deleting that empty folder leaves only the parent folders
					// for SQLite to create the file in.
					File fileFilePath = new File(path);
					// 创建文件夹后，若该路径不是文件则删除多建的空文件夹
					fileFilePath.mkdirs();
					if (!fileFilePath.isFile()) {
						fileFilePath.delete();
					}
					try {
						// 打开并尝试创建数据库
						db = SQLiteDatabase.openOrCreateDatabase(path, null);
					} catch (SQLException sqlEx) {
						// 如果文件夹下没有文件则一般为其它错误
						if (!fileFilePath.isFile()) {
							throw sqlEx;
						}
						// 如果存在并为该文件不能打开则删除文件,并重新更新
						// 此时认为文件遭到破坏内部结构不正确的损坏
						// 此时直接删除文件即可
						fileFilePath.delete();
						db = SQLiteDatabase.openOrCreateDatabase(path, null);
					}
					// If creation or upgrade throws, the connection is closed and db is cleared,
					// so the next call retries from the open step.
					try {
						createOrUpgradeDatabase();
					} catch (RuntimeException e) {
						db.close();
						db = null;
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Configures the database and ensures that it is the most up-to-date version.
	 */
	private void createOrUpgradeDatabase() {
		try {
			// A stored version of 0 means a new database, so onCreate runs. Otherwise onUpgrade
			// runs when needUpgrade(version) is true. Either way the new version is then stored,
			// and the work commits only if nothing threw before setTransactionSuccessful.
			db.beginTransaction();
			// 数据库不存在则创建
			if (db.getVersion() == 0) {
				onCreate(db);
				db.setVersion(version);
				// 如果已存在且版本号不同
			} else if (db.needUpgrade(version)) {
				onUpgrade(db, db.getVersion(), version);
				db.setVersion(version);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Closes the underlying database connection if it exists and is open.
	 */
	public void close() {
		// Calling this again does nothing, and a later get call reopens the database.
		if (db != null) {
			synchronized (this) {
				if (db != null) {
					if (db.isOpen()){
						db.close();
					}
					db = null;
				}
			}
		}
	}

	/**
	 * Returns a writable database from which you can insert, update, delete, or
	 * query data.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Both accessors return the same connection, because readable and writable access are not
		// told apart.
		checkDatabase();
		return db;
	}

	/**
	 * Returns the database from which you can query data.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		checkDatabase();
		return db;
	}

	/**
	 * Called inside the creation transaction when the stored version is 0, and the version is
	 * stored after it returns.
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Called inside a transaction with the stored and requested versions, and the new version is
	 * stored after it returns.
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	
	/**
	 * Set in construct before any path is computed.
	 */
	private ComplicatedPersonSelf personSelf;

}
