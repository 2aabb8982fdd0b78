/*
 * Queries the content provider for authority eltevo.smartbox.content.Setting through the app's
 * ContentResolver, and expects the server.address setting as a single row with a "value" column.
 */
package com.eltevo.smartbox.service.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingContentTest {

	@Test
	public void theManifestsProviderServesTheSettingsAsset() {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Uri.parse("content://eltevo.smartbox.content.Setting/setting/server.address"), null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("127.0.0.1:6061", cursor.getString(cursor.getColumnIndex("value")));
		// Exactly one row comes back for one key.
		assertEquals(1, cursor.getCount());
	}
}
