/*
 * Drives the old file picker from start to finish. SelectMainActivity starts a chooser for a
 * result, and the chooser opens SelectFileActivity to review the choice. Each finished screen's
 * result is delivered by hand through back, and next builds the screen that was started. The first
 * test uses pictures written under external storage in DCIM/Camera. The second inserts rows into
 * an in-memory media files provider and picks a type from a dialog. Both check that unticking in
 * the review lowers the chooser's count, and that the main screen finishes with SELECT_DATE and
 * the remaining paths under "wenjie".
 */
package com.eltevo.smartbox.client.ui.selectfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The old file picker from its entry screen: album pictures or media-store files of a type, the
 * review screen, and the list handed back to the screen that opened the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFilePickerTest {
	/** The media store's files table, with the rows a test inserts. */
	public static class MediaFiles extends ContentProvider {
		/**
		 * Opened in memory in onCreate, so each setup of the provider starts with no rows.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// Only these three columns exist, and the picker's queries run against them.
			db.execSQL("CREATE TABLE files (_data TEXT, title TEXT, date_modified INTEGER)");
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// insert returns the given uri rather than a uri for the new row.
			db.insert("files", null, values);
			return uri;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Projection, selection and sort order are passed straight through, so the picker's
			// own filter and order run in SQLite.
			return db.query("files", projection, selection, args, null, null, sort);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Creates the parent folders and writes three bytes so the file exists and is not empty, then
	 * returns its path.
	 */
	private static String file(String path) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] {1, 2, 3});
		}
		return file.getPath();
	}

	/**
	 * The text view that shows the ticked count in the select-file layout, looked up from the
	 * decor view.
	 */
	private static TextView count(Activity picker) {
		return (TextView) picker.getWindow().getDecorView().findViewById(R.id.base_select_file_tv_check);
	}

	private static void tap(Activity screen, int id) {
		screen.getWindow().getDecorView().findViewById(id).performClick();
	}

	/** Opens the screen the given one started for a result. */
	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type, IntentForResult[] started) {
		started[0] = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0].intent).setup();
	}

	/** Hands a finished screen's result to the screen that started it. */
	private static void back(Activity to, IntentForResult started, Activity from) {
		// The sender must already be finishing; its result code and intent reach the starting
		// screen together with the original request.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void albumPicturesAreTickedReviewedUntickedAndHandedBack() throws Exception {
		// Three pictures are written under DCIM/Camera, and the album grid shows all three.
		List<String> pictures = Arrays.asList(file("DCIM/Camera/a.jpg"), file("DCIM/Camera/b.jpg"), file("DCIM/Camera/c.jpg"));
		SelectMainActivity main = Robolectric.setupActivity(SelectMainActivity.class);
		((AdapterView<?>) main.findViewById(R.id.selectfile_main_lv)).performItemClick(null, 0, 0);
		IntentForResult[] toAlbum = new IntentForResult[1];
		AlbumSelectActivity album = next(main, AlbumSelectActivity.class, toAlbum).get();
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.album_select_gvPic);
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Clicking each cell ticks it, bringing the count to 3.
			grid.getAdapter().getView(i, null, grid).performClick();
		}
		assertEquals("3", count(album).getText().toString());

		tap(album, R.id.base_select_file_ll_check);
		IntentForResult[] toReview = new IntentForResult[1];
		SelectFileActivity review = next(album, SelectFileActivity.class, toReview).get();
		AdapterView<?> picked = (AdapterView<?>) review.findViewById(R.id.select_upload_album_gvPic);
		// The review receives the ticked paths in "fileInfos". The position of b is looked up from
		// that list, and clicking its cell unticks it.
		int b = toReview[0].intent.getStringArrayListExtra("fileInfos").indexOf(pictures.get(1));
		picked.getAdapter().getView(b, null, picked).performClick();
		// Leaving the review with back returns the remaining choice, and the album's count falls
		// to 2.
		review.onBackPressed();
		back(album, toReview[0], review);
		assertEquals("2", count(album).getText().toString());

		tap(album, R.id.base_select_file_btn_verify);
		back(main, toAlbum[0], album);
		assertTrue(main.isFinishing());
		assertEquals(SelectMainActivity.SELECT_DATE, shadowOf(main).getResultCode());
		// Compared as sets, since the order of the returned list is not checked.
		assertEquals(new HashSet<String>(Arrays.asList(pictures.get(0), pictures.get(2))),
				new HashSet<String>(shadowOf(main).getResultIntent().getStringArrayListExtra("wenjie")));
	}

	@Test
	public void filesOfTheChosenTypeComeFromTheMediaStoreNewestFirstAndKeepTheirTicksAfterTheReview() throws Exception {
		Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
		String[] paths = {file("Music/a.mp3"), file("Music/b.mp3"), file("Movies/c.mp4")};
		// DATE_MODIFIED is the loop index, so b.mp3 (1) is newer than a.mp3 (0); c.mp4 (2) is
		// newest but is not an mp3.
		for (int i = 0; i < paths.length; i++) {
			ContentValues row = new ContentValues();
			row.put(MediaStore.Files.FileColumns.DATA, paths[i]);
			row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, i);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
		}
		SelectMainActivity main = Robolectric.setupActivity(SelectMainActivity.class);
		((AdapterView<?>) main.findViewById(R.id.selectfile_main_lv)).performItemClick(null, 1, 1);
		// Position 1 of the main list opens a type dialog, and its item 1 leads to the chooser
		// with type "mp3".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult[] toLocal = new IntentForResult[1];
		ActivityController<ViewLocalDataActivity> controller = next(main, ViewLocalDataActivity.class, toLocal);
		ViewLocalDataActivity local = controller.get();
		assertEquals("mp3", toLocal[0].intent.getStringExtra("type"));
		assertEquals(0, toLocal[0].requestCode);
		AdapterView<?> rows = (AdapterView<?>) local.findViewById(R.id.lvContactGroupList);
		// Only the two mp3 rows are listed, newest first: b, then a.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("b.mp3", ((FileInfo) rows.getAdapter().getItem(0)).getName());
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 1, 1);
		assertEquals("2", count(local).getText().toString());

		tap(local, R.id.base_select_file_ll_check);
		// The chooser is paused and stopped while the review is in front, then restarted and
		// resumed. The rebuilt list must keep the ticks as the review left them.
		controller.pause().stop();
		IntentForResult[] toReview = new IntentForResult[1];
		SelectFileActivity review = next(local, SelectFileActivity.class, toReview).get();
		AdapterView<?> picked = (AdapterView<?>) review.findViewById(R.id.select_upload_list_check);
		// The position of a is looked up in the review's list, and clicking that row unticks it.
		int a = toReview[0].intent.getStringArrayListExtra("fileInfos").indexOf(paths[0]);
		picked.performItemClick(null, a, a);
		review.onBackPressed();
		back(local, toReview[0], review);
		controller.restart().resume();
		// After resuming, the path bar still holds a single entry.
		assertEquals(1, ((LinearLayout) local.findViewById(R.id.llContactUGPath)).getChildCount());
		rows = (AdapterView<?>) local.findViewById(R.id.lvContactGroupList);
		// Row 0, b, is still ticked, while row 1, a, was unticked in the review.
		assertTrue(((FileInfo) rows.getAdapter().getItem(0)).isCheck());
		assertFalse(((FileInfo) rows.getAdapter().getItem(1)).isCheck());
		assertEquals("1", count(local).getText().toString());

		tap(local, R.id.base_select_file_btn_verify);
		back(main, toLocal[0], local);
		assertEquals(SelectMainActivity.SELECT_DATE, shadowOf(main).getResultCode());
		// Only b is handed back, since a was unticked.
		assertEquals(Arrays.asList(paths[1]), shadowOf(main).getResultIntent().getStringArrayListExtra("wenjie"));
	}
}
