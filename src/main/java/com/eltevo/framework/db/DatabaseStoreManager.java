/*
 * Lists and deletes the database files recorded by DatabaseOpenHelper, using the keys of its
 * shared-preferences file. getDefault builds one instance lazily, bound to the
 * FrameworkApplication context, with double-checked locking on lockObject.
 */
package com.eltevo.framework.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevo.framework.self.FrameworkApplication;

import java.io.File;
import java.util.Set;

public final class DatabaseStoreManager {
	private static DatabaseStoreManager _default;
	private static Object lockObject = new Object();

	public static DatabaseStoreManager getDefault() {
		if (_default == null) {
			synchronized (lockObject) {
				if (_default == null) {
					_default = new DatabaseStoreManager(
							FrameworkApplication.getFrameworkApplication());
				}
			}
		}
		return _default;
	}

	private Context context;

	public DatabaseStoreManager(Context context) {
		this.context = context;
	}

	public String[] getAllStorePath() {
		SharedPreferences sp = context.getSharedPreferences(
				DatabaseOpenHelper.ELTEVO_FRAMEWORK_DATABASE,
				Context.MODE_PRIVATE);
		// The keys are the recorded paths and the values are ignored, so an empty preferences file
		// gives an empty array.
		Set<String> set = sp.getAll().keySet();
		return set.toArray(new String[set.size()]);
	}

	public void deleteAllStore() {
		String[] array = getAllStorePath();
		// Paths whose file no longer exists are skipped.
		for (String path : array) {
			File file = new File(path);
			if (file.exists()) {
				// The file is removed right away. The preference
				// entries are kept.
				file.delete();
			}
		}
	}

}
