/*
 * Provides the same bottom menu bar for an activity group, with a content area filled through a
 * ViewStub. The layout comes from an overridable method, and the bar grid is optional. onStart
 * builds the bar only when the grid exists and addMenuItem has already added items; there is no
 * setMenus hook. onStop discards the list, so a later start shows no bar unless items are added
 * again first. Taps dispatch to public no-argument methods by reflection and highlight the cell
 * through the grid's tag.
 */
package com.eltevo.smartbox.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.client.ui.component.NoTouchListener;
import com.eltevo.smartbox.client.ui.util.UtilString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuActivityGroup extends Title2ActivityGroup {

	/**
	 * 菜单项:空.
	 */
	public static final MenuItem MENU_ITEM_NULL = new MenuItem("", "",
			R.drawable.smartbox_client_img_null, "", 60);

	private GridView menuMenuBarGridView;

	private List<MenuItem> mainMenuList;

	private BaseAdapter mainMenuAdapter;

	private ViewStub menuContentViewStub;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The chosen layout must contain menuContentViewStub for setContentView to work.
		super.setContentView(this.getMenuActivityLayoutResId());
		findViews();

	}

	protected void onStart() {

		super.onStart();
		// The bar is built from the items that addMenuItem added; no setMenus step runs here.
		if (this.menuMenuBarGridView != null && this.mainMenuList != null) {
			// Skipped when the layout has no bar or no item was added, leaving the bar empty.
			this.setMenuBar();
		}

	}

	protected void onStop() {

		super.onStop();
		// Guarded because a layout from getMenuActivityLayoutResId may have no bar.
		if (this.menuMenuBarGridView != null) {
			this.clearMenuBar();
		}

	}

	private void findViews() {
		menuContentViewStub = (ViewStub) findViewById(R.id.menuContentViewStub);
		View v = findViewById(R.id.menuMenuBarGridView);
		// A layout may lack this id or use it for another view type; the field then stays null and
		// every bar step is skipped.
		if (v != null && v instanceof GridView) {
			menuMenuBarGridView = (GridView) v;
		}
	}

	/**
	 * Subclasses may return another layout; it must still contain the content stub.
	 */
	protected int getMenuActivityLayoutResId() {
		return R.layout.smartbox_client_menu;
	}

	/**
	 * The stub inflates once, so only the first call succeeds.
	 */
	public void setContentView(int contentLayoutResID) {
		menuContentViewStub.setLayoutResource(contentLayoutResID);
		menuContentViewStub.inflate();
    }

	private void setMenuBar() {
		this.setMenuAdapter();
		this.setMenuListener();
	}

	private void clearMenuBar() {
		this.mainMenuList = null;
		if (this.menuMenuBarGridView != null) {
			this.menuMenuBarGridView.setAdapter(null);
		}

	}

	/**
	 * 添加菜单项.
	 * 
	 * @param menuItemView
	 *            菜单项
	 */
	protected void addMenuItem(MenuItem menuItemView) {
		if (mainMenuList == null) {
			mainMenuList = new ArrayList<MenuItem>();
		}
		// Spacers may repeat; other items are added once, as judged by MenuItem.equals.
		if (menuItemView.equals(MENU_ITEM_NULL)
				|| !mainMenuList.contains(menuItemView)) {
			mainMenuList.add(menuItemView);
		}
	}

	/**
	 * 设置menubar的选中状态
	 * 
	 * @param position
	 */
	private void setMenuSelect(int position) {
		// Called only from the bar's click listener; reattaching the adapter redraws cells with
		// the new tag.
		if (menuMenuBarGridView != null) {
			menuMenuBarGridView.setTag("" + position);
			if (mainMenuAdapter != null) {
				menuMenuBarGridView.setAdapter(mainMenuAdapter);
			}

		}
	}

	/**
	 * 设置菜单Adapter.
	 * 
	 */
	private void setMenuAdapter() {

		// Reads mainMenuList without a null check; onStart only calls this after checking it.
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mainMenuList.size(); i++) {
			MenuItem menuItemView = mainMenuList.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", menuItemView.getText());
			map.put("icon", menuItemView.getIcon());
			map.put("selected", menuItemView.isSelected());
			data.add(map);
		}

		mainMenuAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater
							.from(MenuActivityGroup.this)
							.inflate(
									R.layout.smartbox_client_menu_grid_item,
									parent, false);
					int width = MenuActivityGroup.this.getWindowManager()
							.getDefaultDisplay().getWidth();
					// Equal share of the display width per item, e.g. 720 px across 3 items gives
					// 240 px.
					int columnWidth = width / data.size();

					int height = 50;
					ViewGroup.LayoutParams param = convertView.getLayoutParams();
					if (param != null) {
						param.height = height;
						param.width = columnWidth;
						convertView.setLayoutParams(param);
					}
				}

					TextView tv = (TextView) convertView
							.findViewById(R.id.tvMenuItemName);
					tv.setText(data.get(position).get("text").toString());
					ImageView imageView = (ImageView) convertView
							.findViewById(R.id.ivMenuItemImage);

					imageView.setImageResource((Integer) data.get(position).get(
							"icon"));
					// 选中的菜单添加背景
					String tag = (String) menuMenuBarGridView.getTag();
					// No tag becomes -1, which matches no cell.
					if (tag == null || "".equals(tag)) {
						tag = "-1";
					}
					if (position == UtilString.toInt(tag)) {
						convertView
								.setBackgroundResource(R.drawable.smartbox_client_menu_gv);
					} else {
						// Recycled cells must lose an earlier highlight.
						convertView
								.setBackgroundDrawable(null);
					}

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {

				// Returns the position; the listener indexes mainMenuList itself.
				return position;
			}

			@Override
			public int getCount() {

				return data.size();
			}
		};

		this.menuMenuBarGridView.setAdapter(mainMenuAdapter);
		// One row, one column per item.
		this.menuMenuBarGridView.setNumColumns(mainMenuList.size());
		this.menuMenuBarGridView.setVerticalSpacing(0);
		this.menuMenuBarGridView.setHorizontalSpacing(0);
		menuMenuBarGridView.setSelector(R.drawable.smartbox_client_menu_gv);
	}

	private void setMenuListener() {
		this.menuMenuBarGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> av, View v,
							int position, long id) {
						try {
							if (mainMenuList.get(position).equals(
									MENU_ITEM_NULL))
								return;
							// Looks up the handler on the runtime subclass; only public,
							// parameterless methods are found, and a missing one toasts the item
							// text.
							Method method = MenuActivityGroup.this.getClass()
									.getMethod(
											mainMenuList.get(position)
													.getMethod());
							Object res = method
									.invoke(MenuActivityGroup.this);
							// A true or non-Boolean result, such as null from a void handler,
							// highlights the cell; false leaves it.
							if (res instanceof Boolean) {
                                if ((Boolean) res) {
                                    setMenuSelect(position);
                                }
                            } else {
								setMenuSelect(position);
							}

						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							Toast.makeText(MenuActivityGroup.this,
									mainMenuList.get(position).getText(),
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				});
		// 屏蔽触屏容器
		this.menuMenuBarGridView
				.setOnTouchListener(new NoTouchListener());
	}

	// ################################Menu Method################################

	/**
	 * 首页.
	 */
	public boolean onMenuHome() {
		this.onBackPressed();
		// False keeps HOME unhighlighted.
		return false;
	}

}
