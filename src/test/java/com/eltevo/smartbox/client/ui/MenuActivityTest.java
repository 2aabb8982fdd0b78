/*
 * Checks the bottom menu bar of MenuActivity and the title-bar base screens, with each screen
 * built through Robolectric. MailScreen adds three entries after the base menus: one whose handler
 * method exists and two whose handler does not. The first test clicks through the grid to see
 * which clicks call a method, which only show a toast, and how the bar's tag follows the last
 * handled position. The second test replaces a screen's content twice and checks that the title
 * stays the first child of the layout under the content root.
 */
package com.eltevo.smartbox.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.pad.PadTitle2Activity;
import com.eltevo.smartbox.client.ui.pad.PadTitle2ActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The bottom menu bar and the other title-bar bases of the client UI library. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	/**
	 * Records each call to onMenuMail; the FILES entry names onMenuFiles, which this class does
	 * not define, so clicking it takes the path for a missing method.
	 */
	public static class MailScreen extends MenuActivity {
		final List<String> calls = new ArrayList<String>();

		@Override
		protected void setMenus() {
			super.setMenus();
			// The base menus plus these three entries give the six cells that the test counts.
			addMenuItem(MENU_ITEM_NULL);
			addMenuItem(new MenuItem("MAIL", "邮件", R.drawable.file_ico, "onMenuMail", 30));
			addMenuItem(new MenuItem("FILES", "文件", R.drawable.file_ico, "onMenuFiles", 40));
		}

		public void onMenuMail() {
			calls.add("mail");
		}
	}

	@Test
	public void theBottomMenuCallsTheMethodItsItemNamesAndShowsTheTextOfAMissingOne() {
		MailScreen screen = Robolectric.setupActivity(MailScreen.class);
		GridView bar = (GridView) screen.findViewById(R.id.menuMenuBarGridView);
		assertEquals(6, bar.getAdapter().getCount());
		// Position 4 is the MAIL entry, the second one added here, so its cell shows that entry's
		// text.
		assertEquals("邮件", ((TextView) bar.getAdapter().getView(4, null, bar).findViewById(R.id.tvMenuItemName)).getText().toString());

		// A click on an item whose method exists calls it and stores the position as a string in
		// the bar's tag. Position 2 has no such method here, so it only toasts its text and the
		// tag stays "4". The click on position 3 adds no call.
		bar.performItemClick(null, 4, 4);
		assertEquals("[mail]", screen.calls.toString());
		assertEquals("4", bar.getTag());
		bar.performItemClick(null, 2, 2);
		assertEquals("刷新", ShadowToast.getTextOfLatestToast());
		assertEquals("4", bar.getTag());
		bar.performItemClick(null, 5, 5);
		assertEquals("文件", ShadowToast.getTextOfLatestToast());
		bar.performItemClick(null, 3, 3);
		assertEquals("[mail]", screen.calls.toString());
	}

	@Test
	public void theTitleBasesReplaceTheirContentBelowTheTitle() {
		MenuActivityGroup menuGroup = Robolectric.setupActivity(MenuActivityGroup.class);
		// MenuActivityGroup on its own leaves the bar without an adapter.
		assertNull(((GridView) menuGroup.findViewById(R.id.menuMenuBarGridView)).getAdapter());

		Title2ActivityGroup group = Robolectric.setupActivity(Title2ActivityGroup.class);
		PadTitle2Activity pad = Robolectric.setupActivity(PadTitle2Activity.class);
		// The pad group is only set up and titled; nothing below checks it.
		Robolectric.setupActivity(PadTitle2ActivityGroup.class).setTitle("平板");
		group.setTitle("组");
		pad.setTitle("平板");
		for (Activity screen : new Activity[] {group, pad}) {
			// The content root holds the whole layout as its first child, and the title is the
			// first child of that layout.
			ViewGroup whole = (ViewGroup) screen.findViewById(android.R.id.content);
			whole = (ViewGroup) whole.getChildAt(0);
			View title = whole.getChildAt(0);
			TextView next = new TextView(screen);
			// Setting content twice shows that each call replaces the previous content rather than
			// adding to it, so the layout keeps exactly two children. The last assert accepts the
			// new view either as the second child itself or wrapped inside it.
			screen.setContentView(new TextView(screen));
			screen.setContentView(next);
			assertEquals(2, whole.getChildCount());
			assertSame(title, whole.getChildAt(0));
			assertTrue(whole.getChildAt(1) == next || next.getParent() == whole.getChildAt(1));
		}
	}
}
