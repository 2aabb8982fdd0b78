package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.eltevo.smartbox.client.ui.R;

/**
 * The tree list of the pad pickers. Its tag holds the position of the row last clicked, which its
 * adapters draw as selected.
 */
public class CustomListView extends ListView {

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void drawListViewSelect(int position, View row, CustomListView listView) {
		Object tag = listView.getTag();
		if (tag instanceof Integer && (Integer) tag == position) {
			row.setBackgroundResource(R.color.listview_item_bgselect);
		} else {
			row.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
