/*
 * Checks the rows of ContentListViewAdapter. Select-all counts every entry, the folder included,
 * yet a folder row hides its checkbox and shows the folder icon. A file row shows its tick and an
 * icon picked from the extension, matched regardless of case, as "report.DOCX" shows.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.eltevo.smartbox.client.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Rows of the local file list of the old file picker. */
@RunWith(RobolectricTestRunner.class)
public class ContentListViewAdapterTest {
	/**
	 * Only the name and the folder flag are set, which is all these rows read here.
	 */
	private static FileInfo file(String name, boolean folder) {
		FileInfo info = new FileInfo();
		info.setName(name);
		info.setFolder(folder);
		return info;
	}

	/**
	 * Returns the resource id that the row's picture was created from.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.item_listview_iv_pic)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void filesShowTheirTypeAndTickWhileFoldersCannotBeTicked() {
		ArrayList<FileInfo> files = new ArrayList<FileInfo>();
		files.add(file("DCIM", true));
		files.add(file("report.DOCX", false));
		files.add(file("song.mp3", false));
		files.add(file("notes.txt", false));
		ContentListViewAdapter adapter = new ContentListViewAdapter(files, RuntimeEnvironment.getApplication());
		adapter.setLvAllCheck();
		// The count is 4 even though one entry is a folder that cannot show a tick.
		assertEquals(4, adapter.getCheckNumber());

		// With a null convert view and parent, each call inflates a fresh row.
		View folder = adapter.getView(0, null, null);
		assertEquals(View.GONE, folder.findViewById(R.id.item_listview_cbselect).getVisibility());
		assertEquals(R.drawable.document_icon, icon(folder));
		View doc = adapter.getView(1, null, null);
		assertTrue(((CheckBox) doc.findViewById(R.id.item_listview_cbselect)).isChecked());
		assertEquals(R.drawable.file_docx, icon(doc));
		assertEquals(R.drawable.file_mp3, icon(adapter.getView(2, null, null)));
		assertEquals(R.drawable.file_text, icon(adapter.getView(3, null, null)));
	}
}
