/*
 * Builds a ContactTree of ContactElement rows and checks its flat order, which is what the left
 * list shows. Children are inserted right after their parent, and expanded descendants follow
 * them. Adding or removing a parent's children again drops the whole subtree below that parent.
 * The second test draws rows through LeftListViewAdapter and checks the indent per level, the
 * expand and collapse icons, and the selected background of the row whose position is the list's
 * tag.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tree on the left of the pad pickers: expanding and collapsing rows, and how rows draw. */
@RunWith(RobolectricTestRunner.class)
public class ContactTreeTest {
	/**
	 * Each row is named "name " plus its id and placed at the given level.
	 */
	private static ContactElement row(String id, int level) {
		return new ContactElement(id, null, "name " + id, level, true, false, null);
	}

	/**
	 * Turns the tree's flat order into a string of ids for comparison.
	 */
	private static String ids(ContactTree tree) {
		List<String> ids = new ArrayList<String>();
		for (ContactElement element : tree.getElements()) {
			ids.add(element.id);
		}
		return ids.toString();
	}

	@Test
	public void childrenOpenBelowTheirRowAndCloseWithAllTheirDescendants() {
		ContactTree tree = new ContactTree();
		// A null parent adds the rows at the top level.
		tree.addChildByElement((ContactElement) null, Arrays.asList(row("unit", 1), row("global", 1)));
		tree.addChildByElement("unit", Arrays.asList(row("dev", 2), row("sales", 2)));
		ContactElement dev = tree.findElementById("dev");
		dev.expand = true;
		// dev is marked expanded before its child is added, so app appears directly below dev and
		// ahead of sales.
		tree.addChildByElement(dev, Arrays.asList(row("app", 3)));
		assertEquals("[unit, dev, app, sales, global]", ids(tree));

		// Adding unit's children again replaces its whole subtree: sales and app disappear, and
		// the old dev object is left collapsed.
		tree.addChildByElement("unit", Arrays.asList(row("dev", 2)));
		assertEquals("[unit, dev, global]", ids(tree));
		assertFalse(dev.expand);
		// Removing unit's children keeps unit itself in the list.
		tree.removeChildByElement("unit");
		assertEquals("[unit, global]", ids(tree));
	}

	@Test
	public void rowsAreIndentedByLevelAndTheLastClickedRowIsDrawnSelected() {
		ContactTree tree = new ContactTree();
		tree.addChildByElement((ContactElement) null, Arrays.asList(row("unit", 1), row("dev", 3)));
		tree.get(0).expand = true;
		CustomListView list = new CustomListView(RuntimeEnvironment.getApplication());
		LeftListViewAdapter adapter = new LeftListViewAdapter(tree, RuntimeEnvironment.getApplication());
		// The tag 1 marks position 1 as the selected row.
		list.setTag(Integer.valueOf(1));

		View first = adapter.getView(0, null, list);
		View second = adapter.getView(1, null, list);
		ImageView icon = (ImageView) second.findViewById(R.id.ui_ivPtContactIcon);
		assertEquals("name dev", ((TextView) second.findViewById(R.id.ui_tvPtContactText)).getText().toString());
		// A level-3 row gets 60 pixels of left padding on its icon.
		assertEquals(60, icon.getPaddingLeft());
		// dev is not expanded, so it shows the collapse icon, while unit was set expanded and
		// shows the expand icon.
		assertEquals(R.drawable.contact_collapse, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.contact_expand,
				shadowOf(((ImageView) first.findViewById(R.id.ui_ivPtContactIcon)).getDrawable()).getCreatedFromResId());
		assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.listview_item_bgselect),
				((ColorDrawable) second.getBackground()).getColor());
		// Rows that are not selected get a background colour of 0.
		assertEquals(0, ((ColorDrawable) first.getBackground()).getColor());
	}
}
