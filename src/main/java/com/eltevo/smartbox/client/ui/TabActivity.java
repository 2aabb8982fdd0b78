package com.eltevo.smartbox.client.ui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.HashMap;

/**
 * Activity group that shows one of its tabs' activities at a time, as child activities whose
 * getParent() is this group. The frame layout comes from getMenuActivityLayoutResId and must hold
 * a ViewGroup with the id android.R.id.tabcontent for the shown tab.
 */
public abstract class TabActivity extends ActivityGroup {
	private HashMap<String, TabItem> tabItems = new HashMap<String, TabItem>();
	private ViewGroup tabContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getMenuActivityLayoutResId());
		tabContent = (ViewGroup) findViewById(android.R.id.tabcontent);
	}

	protected abstract int getMenuActivityLayoutResId();

	protected void addTabItem(TabItem item) {
		tabItems.put(item.getCode(), item);
	}

	/**
	 * Shows the tab's activity, starting it the first time. With restart the running one is
	 * destroyed and started again.
	 */
	protected void switchActivity(String code, boolean restart) {
		TabItem item = tabItems.get(code);
		if (restart) {
			getLocalActivityManager().destroyActivity(code, true);
		}
		Window window = getLocalActivityManager().startActivity(code, item.getIntent());
		View view = window.getDecorView();
		tabContent.removeAllViews();
		tabContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
