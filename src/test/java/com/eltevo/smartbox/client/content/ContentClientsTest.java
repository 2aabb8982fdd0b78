/*
 * Installs ListProvider under the navigation authority and the preview authority, then runs
 * NavigationContentClient and PreviewContentClient against it. Each test checks what the client
 * adds, modifies, removes and queries, and which change callbacks it raises. The provider keeps
 * rows in memory by URI path and notifies a change on the list's path after each write. Callbacks
 * reach the listeners only when the main looper runs, so each test idles it before reading
 * changes.
 */
package com.eltevo.smartbox.client.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The navigation and preview clients against providers of their authorities that the test installs. */
@RunWith(RobolectricTestRunner.class)
public class ContentClientsTest {
	/** Rows by list path (".../dir", ".../dir/{code}/item"); a path with one more segment is one row. */
	public static class ListProvider extends ContentProvider {
		/**
		 * Static and set by each test before the provider is installed; query returns these
		 * columns in this order, each cell looked up by its column name.
		 */
		static String[] columns;
		/**
		 * Insertion ordered, so rows and lists come back in the order they were added; list()
		 * creates a missing list empty on first lookup.
		 */
		private final Map<String, List<ContentValues>> lists = new LinkedHashMap<String, List<ContentValues>>();

		private List<ContentValues> list(String path) {
			if (!lists.containsKey(path)) {
				lists.put(path, new ArrayList<ContentValues>());
			}
			return lists.get(path);
		}

		/**
		 * Drops the last path segment, so "/a/b/x" gives "/a/b".
		 */
		private static String parent(Uri uri) {
			return uri.getPath().substring(0, uri.getPath().lastIndexOf('/'));
		}

		/**
		 * Notifies on the list's URI rather than the row's, so observers of a list also hear edits
		 * to single rows.
		 */
		private void changed(Uri uri, String listPath) {
			getContext().getContentResolver().notifyChange(uri.buildUpon().path(listPath).build(), null);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			list(uri.getPath()).add(values);
			changed(uri, uri.getPath());
			return uri;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String path = uri.getPath();
			// A path ending in ".count" returns one COUNT row holding the size of the list at that
			// path minus its 6 character suffix.
			if (path.endsWith(".count")) {
				MatrixCursor count = new MatrixCursor(new String[] {"COUNT"});
				count.addRow(new Object[] {list(path.substring(0, path.length() - 6)).size()});
				return count;
			}
			MatrixCursor cursor = new MatrixCursor(columns);
			// A path with no list of its own is read as one row: the parent list is scanned for
			// the row whose CODE equals the last segment. For example, with rows stored at "/a/b",
			// a query on "/a/b/x" returns just the row with CODE x.
			boolean one = !lists.containsKey(path);
			for (ContentValues row : one ? list(parent(uri)) : list(path)) {
				if (!one || row.getAsString("CODE").equals(uri.getLastPathSegment())) {
					Object[] cells = new Object[columns.length];
					for (int i = 0; i < cells.length; i++) {
						cells[i] = row.get(columns[i]);
					}
					cursor.addRow(cells);
				}
			}
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			for (ContentValues row : list(parent(uri))) {
				if (row.getAsString("CODE").equals(uri.getLastPathSegment())) {
					// Merges values into the stored row, so keys not present in values keep their
					// old contents.
					row.putAll(values);
				}
			}
			changed(uri, parent(uri));
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// A path naming a whole list drops that list; any other path removes the rows with a
			// matching CODE from its parent list.
			if (lists.containsKey(uri.getPath())) {
				lists.remove(uri.getPath());
				changed(uri, uri.getPath());
				return 1;
			}
			for (Iterator<ContentValues> rows = list(parent(uri)).iterator(); rows.hasNext();) {
				if (rows.next().getAsString("CODE").equals(uri.getLastPathSegment())) {
					rows.remove();
				}
			}
			changed(uri, parent(uri));
			return 1;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * Records the listener callbacks in order of arrival.
	 */
	private final List<String> changes = new ArrayList<String>();

	@Test
	public void navigationDirectoriesAndItemsRoundTripWithTheirImages() {
		// Must be set before any query, since the cursors are built from these columns.
		ListProvider.columns = new String[] {"CODE", "DISPLAYNAME", "IMAGE", "ACTION", "TAG"};
		Robolectric.setupContentProvider(ListProvider.class, "eltevo.smartbox.content.navigation");
		NavigationContentClient client = new NavigationContentClient(RuntimeEnvironment.getApplication());
		client.setNavigationListener(new NavigationContentClient.NavigationListener() {
			public void onDirChange() {
				changes.add("dirs");
			}

			public void onItemChange(String code) {
				changes.add(code);
			}
		});
		// A solid red bitmap lets the test check both the stored image bytes and a decoded pixel.
		Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.RED);
		NavigationContentClient.NavigationItem office = new NavigationContentClient.NavigationItem("office", "办公",
				icon, "com.example.OFFICE", null);
		client.addDir(office);
		client.addDir(new NavigationContentClient.NavigationItem("mail", "邮件", (Bitmap) null, null, null));

		List<NavigationContentClient.NavigationItem> dirs = client.queryAllDirs();
		assertEquals(2, dirs.size());
		assertEquals("办公", dirs.get(0).getDisplayName());
		// The stored bytes must equal the item's own bytes, and they must decode back to red.
		assertArrayEquals(office.getImage(), dirs.get(0).getImage());
		assertEquals(Color.RED, dirs.get(0).getBitmap().getPixel(1, 1));
		assertEquals(null, dirs.get(1).getImage());

		client.addItem("office", new NavigationContentClient.NavigationItem("doc", "公文", (Bitmap) null, "DOC", "t"));
		// Only the display name is given here; the assertion below expects the action from
		// addItem, DOC, to remain.
		client.modifyItem("office", new NavigationContentClient.NavigationItem("doc", "公文处理", (Bitmap) null, null, null));
		assertEquals("公文处理", client.queryItems("office").get(0).getDisplayName());
		assertEquals("DOC", client.queryItems("office").get(0).getAction());
		client.removeDir("mail");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, client.queryAllDirs().size());
		// Two dir inserts, the item's insert and its update, then the dir removal.
		assertEquals("[dirs, dirs, office, office, dirs]", changes.toString());
	}

	@Test
	public void previewCategoriesHoldDatedItemsAndCountThem() {
		ListProvider.columns = new String[] {"CODE", "TITLE", "CREATEDATE", "CONTENT", "ACTION", "TAG"};
		Robolectric.setupContentProvider(ListProvider.class, "eltevo.smartbox.content.preview");
		PreviewContentClient client = new PreviewContentClient(RuntimeEnvironment.getApplication());
		client.addCategory(new PreviewContentClient.PreviewCategory("notice", "通知"));
		assertEquals("通知", client.getCategory("notice").getTitle());
		client.setPreviewListener(new PreviewContentClient.PreviewListener() {
			public void onCategoryChange() {
				changes.add("categories");
			}

			public void onItemChange(String categoryCode) {
				changes.add(categoryCode);
			}
		});
		Date sent = new Date(1700000000000L);
		client.addItems("notice", Arrays.asList(new PreviewContentClient.PreviewItem("n1", "放假", sent, "周五放假"),
				new PreviewContentClient.PreviewItem("n2", "开会", sent, "周一开会", "MEETING", null)));
		// Only the content is given; the title and date passed as null are expected to keep their
		// earlier values.
		client.modifyItem("notice", new PreviewContentClient.PreviewItem("n1", null, null, "周五下午放假"));

		List<PreviewContentClient.PreviewItem> items = client.queryItems("notice");
		assertEquals(2, client.queryItemsCount("notice"));
		assertEquals("放假", items.get(0).getTitle());
		assertEquals("周五下午放假", items.get(0).getContent());
		assertEquals(sent, items.get(1).getCreateTime());
		assertEquals("MEETING", items.get(1).getAction());
		client.removeItem("notice", "n2");
		assertEquals(1, client.queryItemsCount("notice"));
		shadowOf(Looper.getMainLooper()).idle();
		// categories is recorded even though addCategory ran before the listener was set, because
		// callbacks run only when the looper is idled. The four notice entries follow the two item
		// inserts, the modify and the removal.
		assertEquals("[categories, notice, notice, notice, notice]", changes.toString());
	}
}
