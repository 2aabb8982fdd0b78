/*
 * Hosts a screen whose own layout goes into a ViewStub above a bottom grid bar of menu items.
 * Subclasses override setMenus and call addMenuItem or addSubMenuItem to declare the items. Each
 * onResume rebuilds the bar: setMenuAdapter clears the main list, calls setMenus and installs a
 * fresh adapter. A tap looks up the public no-argument method named by the item and invokes it by
 * reflection. A true or non-Boolean result highlights that cell through the grid's tag. onStop
 * clears both lists and detaches the adapter, while onMenuMore shows the sub items in a bottom
 * dialog dispatched the same way.
 */
package com.eltevo.smartbox.client.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.client.ui.component.NoTouchListener;
import com.eltevo.smartbox.client.ui.util.UtilString;
import com.eltevo.smartbox.client.ui.util.UtilView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 菜单Activity.
 * 
 */
public class MenuActivity extends Title2Activity {
	/**
	 * 菜单项:面板.
	 */
	public static final MenuItem MENU_ITEM_HOME = new MenuItem("HOME", "面板",
			R.drawable.smartbox_client_menu_home, "onMenuHome", 0);

	/**
	 * 菜单项:查找.
	 */
	public static final MenuItem MENU_ITEM_SEARCH = new MenuItem("SEARCH",
			"查找", R.drawable.smartbox_client_menu_search, "onMenuSearch", 10);

	/**
	 * 菜单项:刷新.
	 */
	public static final MenuItem MENU_ITEM_REFRESH = new MenuItem("REFRESH",
			"刷新", R.drawable.smartbox_client_menu_refresh, "onMenuRefresh", 20);

	/**
	 * 菜单项:返回.
	 */
	public static final MenuItem MENU_ITEM_BACK = new MenuItem("BACK", "返回",
			R.drawable.smartbox_client_menu_return, "onMenuBack", 30);

	/**
	 * 菜单项:确定.
	 */
	public static final MenuItem MENU_ITEM_OK = new MenuItem("OK", "确定",
			R.drawable.smartbox_client_menu_ok, "onMenuOK", 30);

	/**
	 * 菜单项:退出.
	 */
	public static final MenuItem MENU_ITEM_EXIT = new MenuItem("EXIT", "退出",
			R.drawable.smartbox_client_menu_exit, "onMenuExit", 40);

	/**
	 * 菜单项:取消.
	 */
	public static final MenuItem MENU_ITEM_CANCEL = new MenuItem("CANCEL",
			"取消", R.drawable.smartbox_client_menu_cancel, "onMenuCancel", 50);

	/**
	 * 菜单项:空.
	 */
	public static final MenuItem MENU_ITEM_NULL = new MenuItem("",
			"", R.drawable.smartbox_client_img_null, "", 60);
	
	/**
	 * 菜单项:更多.
	 */
	public static final MenuItem MENU_ITEM_MORE = new MenuItem("MORE",
			"更多", R.drawable.smartbox_client_menu_more,
			"onMenuMore", 100);

	
	/**
	 * Bottom menu bar; its tag holds the highlighted position as a string, which getView reads.
	 */
	protected GridView menuMenuBarGridView;
	
	/**
	 * Items shown in the bar, in insertion order; reset and refilled by setMenuAdapter, null after
	 * onStop.
	 */
	private List<MenuItem> mainMenuList;
	/**
	 * Items for the "more" dialog; unlike the main list it is not reset on resume, so the contains
	 * check in addSubMenuItem is what keeps repeated setMenus calls from duplicating entries.
	 */
	private List<MenuItem> subMenuList;

	/**
	 * Kept so setMenuSelect can reattach it and force every cell to redraw with the new highlight.
	 */
	private BaseAdapter mainMenuAdapter;
	
	/**
	 * 更多菜单弹窗
	 */
	private Dialog moreMenuDialog;
	/**
	 * Placeholder that the overridden setContentView fills with the subclass layout.
	 */
	private ViewStub menuContentViewStub;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Goes to the superclass on purpose: this class's setContentView would use
		// menuContentViewStub, which findViews has not set yet.
		super.setContentView(R.layout.smartbox_client_menu);
		// Must run before any subclass calls setContentView, since that call needs the stub found
		// here.
		findViews();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Rebuilt on every resume, so setMenus may choose different items each time the screen
		// returns.
		this.setMenuBar();

	}

	@Override
	protected void onStop() {

		super.onStop();

		// Dropping the lists here means the next onResume builds the bar from scratch.
		this.clearMenuBar();

	}
	
	private void findViews() {
		menuContentViewStub = (ViewStub) findViewById(R.id.menuContentViewStub);
		menuMenuBarGridView = (GridView) findViewById(R.id.menuMenuBarGridView);
	}

	/**
	 * Inflates the given layout into the stub area instead of replacing the window content; a
	 * ViewStub inflates once, so only the first call per activity instance succeeds.
	 */
	public void setContentView(int contentLayoutResID) {
		menuContentViewStub.setLayoutResource(contentLayoutResID);
		menuContentViewStub.inflate();
	}

	private void setMenuBar() {
		this.setMenuAdapter();
		this.setMenuListener();
	}

	/**
	 * 注册搜索事件.
	 * 
	 */
	private void setTitleListener() {
	}

	private void clearMenuBar() {
		this.mainMenuList = null;
		this.subMenuList = null;
		this.menuMenuBarGridView.setAdapter(null);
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
		// The empty spacer item may be added any number of times; every other item is added once,
		// as judged by MenuItem.equals. Adding HOME, NULL, NULL, HOME gives three cells.
		if (menuItemView.equals(MENU_ITEM_NULL)
				|| !mainMenuList.contains(menuItemView)) {
			mainMenuList.add(menuItemView);
		}
	}
	
	/**
	 * 添加二级菜单
	 * 
	 * @param menuItemView
	 */
	protected void addSubMenuItem(MenuItem menuItemView) {
		if (subMenuList == null) {
			subMenuList = new ArrayList<MenuItem>();
		}
		// Duplicates, as judged by MenuItem.equals, are ignored.
		if (!subMenuList.contains(menuItemView)) {
			subMenuList.add(menuItemView);
		}
	}

	public void setMenuVisibility(boolean visibility) {
		UtilView.showORHidden(menuMenuBarGridView, visibility);

	}

	/**
	 * 设置菜单项. 需要在各子类中覆盖该方法，并调用addMenuItem来设置各菜单项
	 */
	protected void setMenus() {
		// 设置菜单项
		this.addMenuItem(MenuActivity.MENU_ITEM_HOME);
		this.addMenuItem(MenuActivity.MENU_ITEM_SEARCH);
		this.addMenuItem(MenuActivity.MENU_ITEM_REFRESH);
	}

	/**
	 * 设置menubar的选中状态
	 * 
	 * @param position
	 */
	public void setMenuSelect(int position) {
		// The position is stored as a string tag on the grid. Setting the adapter again rebuilds
		// the cells, so the highlight follows the new tag.
		if (menuMenuBarGridView != null) {
			menuMenuBarGridView.setTag("" + position);
			// Before the first setMenuAdapter there is no adapter, so only the tag is stored and
			// applies on the next build.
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
		// Starting from null makes setMenus the only source of items; without it a resume after a
		// pause with no stop would append more spacer items, which skip the duplicate check.
		this.mainMenuList = null;
		this.setMenus();

		// One map per item; getView reads the text and icon from these maps by position.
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
					convertView = LayoutInflater.from(MenuActivity.this)
							.inflate(R.layout.smartbox_client_menu_grid_item, parent, false);
					int width = MenuActivity.this.getWindowManager()
							.getDefaultDisplay().getWidth();
					// Every cell gets an equal share of the display width, matching the column
					// count set below: 480 px across 4 items gives 120 px per cell.
					int columnWidth = width / data.size();

					// Plain pixels, not dp, since LayoutParams take pixel values.
					int height = 50;
					ViewGroup.LayoutParams param = convertView.getLayoutParams();
					// Inflating with the grid as root but not attached gives the view the grid's
					// layout params, so they can be resized here.
					if (param != null) {
						param.height = height;
						param.width = columnWidth;
						convertView.setLayoutParams(param);
					}
				}

					// Binding runs for new and recycled cells alike, so a reused view always shows
					// the current item.
					TextView tv = (TextView) convertView
							.findViewById(R.id.tvMenuItemName);
					tv.setText(data.get(position).get("text").toString());
					ImageView imageView = (ImageView) convertView
							.findViewById(R.id.ivMenuItemImage);

					imageView.setImageResource((Integer) data.get(position).get(
							"icon"));
					// 选中的菜单添加背景
					String tag = (String) menuMenuBarGridView.getTag();
					// With no tag the value -1 matches no position, so nothing is highlighted; tag
					// "2" highlights the third cell.
					if (tag == null || "".equals(tag)) {
						tag = "-1";
					}
					if (position == UtilString.toInt(tag)) {
						convertView.setBackgroundResource(R.drawable.smartbox_client_menu_gv);
					}else{
						// Clearing is needed because a recycled cell may still carry the highlight
						// from an earlier position.
						convertView.setBackgroundDrawable(null);
					}

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {

				// Returns the position rather than the MenuItem; the click listener indexes
				// mainMenuList directly.
				return position;
			}

			@Override
			public int getCount() {

				return data.size();
			}
		};

		menuMenuBarGridView.setAdapter(mainMenuAdapter);
		// All items sit in a single row, one column each.
		menuMenuBarGridView.setNumColumns(mainMenuList.size());
		menuMenuBarGridView.setVerticalSpacing(0);
		menuMenuBarGridView.setHorizontalSpacing(0);
		menuMenuBarGridView.setSelector(R.drawable.smartbox_client_menu_gv);
	}

	private void setMenuListener() {
		this.menuMenuBarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				try {
					// Spacer cells do nothing when tapped.
					if (mainMenuList.get(position).equals(MENU_ITEM_NULL))
						return;

					// getMethod finds only public methods with no parameters, including inherited
					// ones, and getClass is the runtime subclass, so handlers declared in
					// subclasses are found.
					Method method = MenuActivity.this
							.getClass()
							.getMethod(mainMenuList.get(position).getMethod());
					Object res = method.invoke(MenuActivity.this);
					// onMenuHome returns false, so no highlight; onMenuBack returns void, invoke
					// gives null, and the else branch highlights.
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
					// When no public method of that name exists, the item's text is shown as a
					// toast instead.
					Toast.makeText(MenuActivity.this,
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
		// False keeps the bar from highlighting HOME.
		return false;
	}

	protected void setEtSearchOnKey() {
	}

	protected void setIvSearchDeleteOnClick() {
	}

	/**
	 * 执行搜索
	 * 
	 * @param key
	 */
	@Override
	protected void onDoSearch(String key) {
		// Replaces the inherited search handling with a toast.
		Toast.makeText(this, "查找", Toast.LENGTH_SHORT).show();
	}

	/*
	 * 刷新.
	 */
	public boolean onMenuRefresh() {
		Toast.makeText(this, "刷新", Toast.LENGTH_SHORT).show();
		// False leaves the current highlight unchanged.
		return false;
	}

	/*
	 * 返回.
	 */
	public void onMenuBack() {
		// Returns void, so the tap also highlights BACK before the activity closes.
		this.finish();
	}

	/*
	 * 取消.
	 */
	public void onMenuCancel() {
	}
	
	/*
	 * 更多.
	 */
	public boolean onMenuMore() {
		
		// A new dialog is created on each call and replaces the one stored in the field.
		moreMenuDialog = new Dialog(this, R.style.FullHeightDialog);
		moreMenuDialog.setCanceledOnTouchOutside(true);
		
		Window mWindow = moreMenuDialog.getWindow();
		mWindow.setBackgroundDrawableResource(R.drawable.smartbox_client_more_dialog);
		
		WindowManager.LayoutParams lp = mWindow.getAttributes(); // 获取对话框当前的参数值
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// With BOTTOM gravity, y lifts the dialog by this offset from the bottom edge, keeping it
		// above the bar.
		lp.y = dp2px(50);

		moreMenuDialog.onWindowAttributesChanged(lp); // 这一步是根据mWindow中已修改好了的lp，更新对话框的lp
		
		View v = LayoutInflater.from(this).inflate(R.layout.smartbox_client_menu_dialog, null);
		
		GridView menu = (GridView) v.findViewById(R.id.dialog_menu);
		// Columns are sized by the grid itself rather than one per item as in the bar.
		menu.setNumColumns(GridView.AUTO_FIT);
		menu.setGravity(Gravity.CENTER);
		
		moreMenuDialog.setContentView(v);
		
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// The dialog lists whatever subMenuList holds at the moment it opens.
		for (int i = 0; i < subMenuList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", subMenuList.get(i).getText());
			map.put("icon", subMenuList.get(i).getIcon());
			data.add(map);
		}
		
		menu.setAdapter(new BaseAdapter() {

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Inflated with no root, so the view has no layout params; they are set
					// explicitly below.
					convertView = LayoutInflater.from(MenuActivity.this).inflate(R.layout.smartbox_client_menu_grid_item, null);
					
					int width = AbsListView.LayoutParams.MATCH_PARENT;
					int height = AbsListView.LayoutParams.WRAP_CONTENT;
					convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
				}
					

					TextView tv = (TextView) convertView.findViewById(R.id.tvMenuItemName);
					tv.setText(data.get(position).get("text").toString());
					ImageView imageView = (ImageView) convertView.findViewById(R.id.ivMenuItemImage);
					imageView.setImageResource((Integer) data.get(position).get("icon"));
				
				return convertView;
			}

			public long getItemId(int position) {
				return position;
			}

			public Object getItem(int position) {
				return position;
			}

			public int getCount() {
				return data.size();
			}
			
		});
		
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// 调用菜单对应的方法
				try {
					// Same reflective lookup as the bar, but the return value is ignored and no
					// highlight is kept; the dialog is dismissed afterwards whatever the outcome.
					Method method = MenuActivity.this.getClass()
							.getMethod(subMenuList.get(position).getMethod());
					method.invoke(MenuActivity.this);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					Toast.makeText(MenuActivity.this, subMenuList.get(position).getText(),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
				// 关闭菜单
				moreMenuDialog.dismiss();
			}
		});
		menu.setOnTouchListener(new NoTouchListener());
		
		moreMenuDialog.show();		

		// False so the bar does not highlight MORE while the dialog is open.
		return false;
	}
	
	private int dp2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Multiplies by screen density and adds 0.5 to round to the nearest pixel: 50 dp at
		// density 2.75 gives 137.5 + 0.5, truncated to 138.
		return (int) (dpValue * scale + 0.5f);
	}
}
