/*
 * Builds the file pickers' select-all drop-down from its layout and adapter, and shows it under a
 * button with showPop. While the popup shows it must be focusable and the activity window's alpha
 * must be 0.5. Dismissing it must bring the alpha back to 1. The adapter's second row must carry
 * its label into the row text view.
 */
package com.eltevo.smartbox.client.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.selectfile.PopupInfo;
import com.eltevo.smartbox.client.ui.selectfile.PopupwindowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilPopupwindowTest {
	@Test
	public void theDropDownShowsUnderItsAnchorAndDimsTheScreenUntilDismissed() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Button anchor = new Button(activity);
		activity.setContentView(anchor);
		// The select-all menu of the file pickers, built as they build it.
		View content = LayoutInflater.from(activity).inflate(R.layout.popwindow_view, null);
		ListView list = (ListView) content.findViewById(R.id.popwindow_lv);
		list.setAdapter(new PopupwindowAdapter(Arrays.asList(new PopupInfo("全选", R.drawable.file_ico),
				new PopupInfo("取消", R.drawable.file_ico)), activity));

		PopupWindow popup = UtilPopupwindow.showPop(activity, content, anchor, true);
		assertTrue(popup.isShowing());
		assertTrue(popup.isFocusable());
		assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
		// With a null convertView the adapter builds the row fresh, so the text checked is the one
		// bound at position 1.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("取消", ((TextView) row.findViewById(R.id.popupwindow_tv_content)).getText().toString());

		popup.dismiss();
		assertFalse(popup.isShowing());
		assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
	}
}
