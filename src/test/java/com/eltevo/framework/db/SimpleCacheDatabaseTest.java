/*
 * Exercises the framework's database layer under Robolectric. SimpleCacheDatabase is tested as a
 * key-value cache with a lifetime for each entry. DatabaseOpenHelper is tested for its create,
 * upgrade and recovery paths. The helper tests count calls to onCreate and onUpgrade through
 * arrays captured by local classes, then open the same file again with a higher version to see
 * which callback runs.
 */
package com.eltevo.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltevo.framework.db.impl.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SimpleCacheDatabaseTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void readsBackWhatWasWrittenAndRecordsItsPath() {
		// The third argument is the entry lifetime in milliseconds; 30 * 60 * 1000 is 30 minutes,
		// far longer than the test runs.
		SimpleCacheDatabase cache = new SimpleCacheDatabase(context, "Smartbox.Cache", 30 * 60 * 1000);
		// A fresh key on each run, since the database file outlives the test and an entry left
		// from an earlier run could otherwise answer get.
		String key = "k" + System.nanoTime();
		cache.put(key, "one");
		// Putting the same key twice replaces the value, so get returns the second one.
		cache.put(key, "two");
		assertEquals("two", cache.get(key));
		cache.remove(key);
		assertNull(cache.get(key));
		cache.close();

		// The cache file is the given name plus .db in the package's databases folder, and
		// DatabaseStoreManager must list that same path.
		String path = "data/data/" + context.getPackageName() + "/databases/Smartbox.Cache.db";
		assertTrue(new File(path).isFile());
		assertTrue(Arrays.asList(DatabaseStoreManager.getDefault().getAllStorePath()).contains(path));
	}

	@Test
	public void anEntryPastItsTimeIsGone() throws Exception {
		SimpleCacheDatabase cache = new SimpleCacheDatabase(context, "Smartbox.Expiry", 300);
		cache.put("key", "value");
		assertEquals("value", cache.get("key"));
		// Sleeping 450 ms against a 300 ms lifetime leaves 150 ms of margin for the entry to
		// expire.
		Thread.sleep(450);
		assertNull(cache.get("key"));
		cache.close();
	}

	@Test
	public void aDamagedFileIsRecreatedAndANewVersionUpgrades() throws Exception {
		// calls[0] counts onCreate runs; calls[1] holds the last upgrade, encoded as oldVersion *
		// 10 + newVersion.
		final int[] calls = new int[2];
		class Helper extends DatabaseOpenHelper {
			Helper(int version) {
				super(RuntimeEnvironment.getApplication(), "Framework.Damaged", version);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				calls[0]++;
				db.execSQL("create table T(V INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				calls[1] = oldVersion * 10 + newVersion;
			}
		}
		File file = new File("data/data/" + context.getPackageName() + "/databases/Framework.Damaged.db");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Plain text where SQLite expects its file header makes the file unreadable as a database.
		out.write("not a database at all, just text that fills the header".getBytes());
		out.close();

		// Opening over the damaged file must replace it with a new database and run onCreate, so
		// the insert finds table T.
		Helper first = new Helper(1);
		first.getWritableDatabase().execSQL("insert into T(V) values (?)", new Object[] {7});
		first.close();
		assertEquals(1, calls[0]);

		Helper second = new Helper(2);
		assertEquals(1, second.getReadableDatabase().rawQuery("select V from T", null).getCount());
		second.close();
		// 12 encodes old version 1 and new version 2; this onUpgrade keeps table T, so the row
		// written at version 1 is still counted.
		assertEquals(12, calls[1]);
	}

	@Test
	public void anUpgradeRunsOnceAndKeepsTheDataOnTheNextOpen() {
		final int[] upgrades = new int[1];
		class Helper extends DatabaseOpenHelper {
			Helper(int version) {
				super(RuntimeEnvironment.getApplication(), "Framework.Upgraded", version);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table if not exists T(V INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				upgrades[0]++;
				db.execSQL("drop table T");
				onCreate(db);
			}
		}
		// Removes the file left by an earlier run, so version 1 starts from onCreate.
		new File("data/data/" + context.getPackageName() + "/databases/Framework.Upgraded.db").delete();
		new Helper(1).getWritableDatabase().close();
		Helper second = new Helper(2);
		// This open upgrades from 1 to 2, dropping and recreating T, so the row inserted here is
		// the only one.
		second.getWritableDatabase().execSQL("insert into T(V) values (?)", new Object[] {7});
		second.close();

		Helper third = new Helper(2);
		assertEquals(1, third.getReadableDatabase().rawQuery("select V from T", null).getCount());
		third.close();
		// The third open, at version 2, finds version 2 already stored, so onUpgrade ran once and
		// the row survived.
		assertEquals(1, upgrades[0]);
	}
}
