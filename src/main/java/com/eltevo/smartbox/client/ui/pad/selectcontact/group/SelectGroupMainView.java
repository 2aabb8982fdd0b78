/*
 * Builds a two-pane group picker. The left pane is a tree of contact categories and nested groups
 * loaded from ContactService, and the right pane lists the groups picked so far. Children fetched
 * for each parent are cached in mapGroups under the parent's id, and the visible rows live in
 * lvAdapterData. initDataSource and updateDataSource copy a cached entry into that tree, or take
 * it out. Both panes and the count label are driven by listMap, and notifyDataSetChanged refreshes
 * all three together after every change to the tree or the selection. Service results come back
 * either at once or through listeners that post messages to a main-looper handler, which rebuilds
 * the same cache entries.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.pad.selectcontact.ContactElement;
import com.eltevo.smartbox.client.ui.pad.selectcontact.ContactTree;
import com.eltevo.smartbox.client.ui.pad.selectcontact.CustomListView;
import com.eltevo.smartbox.client.ui.pad.selectcontact.SelectListMap;
import com.eltevo.smartbox.client.ui.pad.selectcontact.SelectViewHolder;
import com.eltevo.smartbox.client.ui.util.UtilString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupMainView {
	/**
	 * Id of the root element and the mapGroups key for the category rows; each category row is
	 * built with ROOT as its parent, at level 1.
	 */
	private static final String ROOT = "root";
	protected Context context;
	/**
	 * Holds the current selection keyed by group code; row colours, the right list and the count
	 * all read from it.
	 */
	protected SelectListMap listMap = new SelectListMap();
	private Button btnSelectClear;
	private CustomListView lvPtContactLeft;
	private ListView lvSelectContact;
	private BaseAdapter groupAdapter;
	private BaseAdapter selectContactAdapter;
	/**
	 * Rows of the right list; notifyDataSetChanged reassigns it from listMap before LvAdapter2 is
	 * told to redraw.
	 */
	private List<ContactGroup> groups = new ArrayList<ContactGroup>();
	private TextView tvSelectCount;
	/**
	 * Passed to UtilString.replace together with '?' and the number of selected groups to build
	 * the count label.
	 */
	private String countText = "已选:?组";

	private ContactElement rootElement;

	/**
	 * Flattened visible rows of the left tree; positions in the left list index straight into it.
	 */
	private ContactTree lvAdapterData = new ContactTree();

	/**
	 * Child rows per parent id; an entry is overwritten each time that parent's children load
	 * again.
	 */
	private Map<String, List<ContactElement>> mapGroups = new HashMap<String, List<ContactElement>>();

	private ContactService contactService;

	/**
	 * Scratch buffers shared by the immediate and the handler paths; each is cleared before it is
	 * refilled.
	 */
	private ArrayList<ContactCategory> categoriesList = new ArrayList<ContactCategory>();
	private List<ContactGroup> groupsList = new ArrayList<ContactGroup>();
	private List<ContactGroup> groupGroupsList = new ArrayList<ContactGroup>();

	public SelectGroupMainView(Context context, ContactService contactService) {
		this.context = context;
		this.contactService = contactService;
	}

	/**
	 * The steps run in this order because registerListener and setValues need the views found by
	 * initViews. beginSendReq comes after setValues because its load calls notifyDataSetChanged,
	 * which uses selectContactAdapter without a null check.
	 */
	public View makeNewView() {

		View v = View.inflate(context, R.layout.smartbox_client_select_group,
				null);
		initViews(v);
		registerListener();
		setValues();
		beginSendReq();
		registerReceiver();
		return v;
	}

	private void initViews(View v) {
		rootElement = new ContactElement();
		// This id lets mapGroups and the category rows refer to the root as their parent.
		rootElement.id = ROOT;
		lvPtContactLeft = (CustomListView) v
				.findViewById(R.id.ui_lvPtContactLeft);
		btnSelectClear = (Button) v.findViewById(R.id.ui_btnSelectClear);
		tvSelectCount = (TextView) v.findViewById(R.id.ui_tvSelectCount);
		lvSelectContact = (ListView) v.findViewById(R.id.ui_lvSelectGroup);
	}

	private void registerListener() {

		lvPtContactLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only group rows toggle the selection; a tap on a category row does nothing here,
				// because expanding is done through the row icon.
				ContactElement data = lvAdapterData.get(position);
				Object obj = data.obj;
				if (obj instanceof ContactGroup) {// 单击选择、反选
					ContactGroup c = (ContactGroup) obj;
					String uid = c.getContactGroupCode();
					// The group code is the selection key, so a second tap on the same row removes
					// it again.
					addOrDelGroup(uid, c);
					notifyDataSetChanged();
				}
			}

		});

		btnSelectClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the selection is emptied; the tree keeps its rows, and the refresh
				// recolours them and empties the right list.
				listMap.clearAll();
				notifyDataSetChanged();
			}
		});

		lvSelectContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes groups, the same list LvAdapter2 shows, so a tap toggles
				// the group drawn in that row.
				ContactGroup cg = groups.get(position);
				addOrDelGroup(cg.getContactGroupCode(), cg);
				notifyDataSetChanged();
			}

		});
	}

	/**
	 * Bound to the main looper so that service callbacks touch the views and shared lists only on
	 * the UI thread.
	 */
	private MessageHandler messageHandler = new MessageHandler(Looper.getMainLooper());

	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Carries the category array posted by the root listener; it rebuilds the ROOT entry
			// at level 1, as the immediate path does.
			case 2721:
				if (msg.obj instanceof ContactCategory[]) {
					List<ContactElement> list = new ArrayList<ContactElement>();
					// The rows come from the array in msg.obj, copied into categoriesList here.
					categoriesList.clear();
					for (ContactCategory cc : (ContactCategory[]) msg.obj) {
						categoriesList.add(cc);
					}
					if (categoriesList != null && categoriesList.size() > 0) {
						for (ContactCategory cc : categoriesList) {
							list.add(new ContactElement(cc
									.getContactCategoryCode(), ROOT, cc
									.getContactCategoryName(), 1, true, false,
									cc));
						}
					}
					Log.i("contact", "msg what--" + msg.what);
					mapGroups.put(ROOT, list);
					initDataSource(rootElement);
					notifyDataSetChanged();
				}
				break;
			case 2722:
				if (msg.obj instanceof Object[]) {
					List<ContactElement> list = new ArrayList<ContactElement>();
					Object[] args = (Object[]) msg.obj;
					// args[0] is the parent id and args[1] the loaded groups, packed in that order
					// by the listener.
					String parent = (String) args[0];
					groupsList.clear();
					for (ContactGroup cg : (ContactGroup[]) args[1]) {
						groupsList.add(cg);
					}

					for (ContactGroup cg : groupsList) {
						list.add(new ContactElement(cg.getContactGroupCode(),
								parent, cg.getContactGroupName(), 2, true,
								false, cg));
					}
					mapGroups.put(parent, list);
					// Looks up the parent row by id, then inserts or removes its children
					// according to that row's expand flag.
					updateDataSource(parent);
					notifyDataSetChanged();

				}
				break;
			case 2723:
				if (msg.obj instanceof Object[]) {
					Object[] args = (Object[]) msg.obj;
					String parent = (String) args[0];
					groupGroupsList.clear();
					for (ContactGroup cg : (ContactGroup[]) args[1]) {
						groupGroupsList.add(cg);
					}
					Log.i("contact", "group parent==" + parent);
					// The level comes from arg1, which the caller computed as the parent level
					// plus one; case 2722 uses 2 directly because categories sit at level 1.
					int level = msg.arg1;
					List<ContactElement> list = new ArrayList<ContactElement>();
					for (ContactGroup cg : groupGroupsList) {
						list.add(new ContactElement(cg.getContactGroupCode(),
								parent, cg.getContactGroupName(), level, true,
								false, cg));
					}

					mapGroups.put(parent, list);
					updateDataSource(parent);
					notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Each branch asks the service in two ways. The returned data object gives whatever is ready
	 * now, and that is shown at once. The listener later posts the loaded data so the main-thread
	 * handler refills the same list and rebuilds the same mapGroups entry. A non-zero status is ignored,
	 * and any exception is only printed, which leaves the tree as it was.
	 */
	private void loadNextLevelData(ContactElement element) {
		try {
			Object obj = element.obj;
			String id = element.id;
			ContactGroup[] contactGroups;
			// The kind of element.obj picks the query: a category loads its groups, a group loads
			// its subgroups, and the root element loads the categories.
			if (obj instanceof ContactCategory) {
				ContactGroupData groupData = contactService
						.asyncGetContactGroupsByCategoryData(id,
								new ContactGroupUpdateListener() {

									@Override
									public void onUpdate(int status,
											ContactGroup[] loadedGroups) {
										if (status == 0) {
											Log.i("contact", "groupsList size--"
													+ loadedGroups.length);
											// The parent id and the loaded groups travel together
											// in the message, and the handler fills groupsList
											// from them on the main thread.
											Message message = Message
													.obtain();
											message.what = 2722;
											message.obj = new Object[] { id, loadedGroups };
											messageHandler.sendMessage(message);
										}
									}
								});
				// A null array means nothing is ready yet; the tree stays as it is until the
				// listener posts.
				contactGroups = groupData.getContactGroups();
				if (contactGroups != null) {
					groupsList.clear();
					for (ContactGroup cg : contactGroups) {
						groupsList.add(cg);
					}
					Log.i("contact", "db groupsList size==" + groupsList.size());
					List<ContactElement> list = new ArrayList<ContactElement>();
					for (ContactGroup cg : groupsList) {
						list.add(new ContactElement(cg.getContactGroupCode(),
								id, cg.getContactGroupName(),
								element.level + 1, true, false, cg));
					}
					mapGroups.put(id, list);
					updateDataSource(id);
					notifyDataSetChanged();
				}

			} else if (obj instanceof ContactGroup) {
				// Computed once and shared by the immediate path and the message's arg1, so both
				// put the children at the same depth; a level-2 group yields level-3 rows.
				final int level = element.level + 1;
				ContactGroupData contactGroupData = contactService
						.asyncGetContactGroupsByParentGroupData(id,
								new ContactGroupUpdateListener() {

									@Override
									public void onUpdate(int status,
											ContactGroup[] loadedGroups) {
										if (status == 0) {
											Log.i("contact",
													"groupGroupsList size---"
															+ loadedGroups.length);
											Message message = Message
													.obtain();
											message.what = 2723;
											message.arg1 = level;
											message.obj = new Object[] { id, loadedGroups };
											messageHandler.sendMessage(message);
										}
									}
								});
				contactGroups = contactGroupData.getContactGroups();
				if (contactGroups != null) {
					groupGroupsList.clear();
					for (ContactGroup cg : contactGroups) {
						groupGroupsList.add(cg);
					}
					List<ContactElement> list = new ArrayList<ContactElement>();
					for (ContactGroup cg : groupGroupsList) {

						list.add(new ContactElement(cg.getContactGroupCode(),
								id, cg.getContactGroupName(), level, true,
								false, cg));
					}
					mapGroups.put(id, list);
					updateDataSource(id);
					notifyDataSetChanged();
				}
			} else if (rootElement.equals(element)) {
				ContactCategoryData categoryData = contactService
						.asyncGetContactCategorysData(new ContactCategoryUpdateListener() {

							@Override
							public void onUpdate(int status,
									ContactCategory[] loadedCategories) {
								if (status == 0) {
									Log.i("contact", "categoriesList size---"
											+ loadedCategories.length);
									Message message = Message.obtain();
									message.what = 2721;
									message.obj = loadedCategories;
									messageHandler.sendMessage(message);
								}
							}
						});
				ContactCategory[] categories = categoryData
						.getContactCategories();
				if (categories != null) {
					categoriesList.clear();
					for (ContactCategory cc : categories) {
						categoriesList.add(cc);
					}
					List<ContactElement> list = new ArrayList<ContactElement>();

					for (ContactCategory cc : categoriesList) {
						list.add(new ContactElement(cc.getContactCategoryCode(),
								ROOT, cc.getContactCategoryName(), 1, true,
								false, cc));
					}
					mapGroups.put(ROOT, list);
					initDataSource(rootElement);
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 父节点点击时更新数据源，只更新父节点的下一级
	private void updateDataSource(String parent) {

		// The parent must already be a row in lvAdapterData for the lookup by id to find it.
		ContactElement element = lvAdapterData.findElementById(parent);
		initDataSource(element);
	}

	// 初始化数据源
	private void initDataSource(ContactElement element) {

		String id = element.id;
		List<ContactElement> groupElements = mapGroups.get(id);
		int size = lvAdapterData.size();
		// On the first load the tree is empty, so children are added under the bare id. Later
		// calls insert or remove them depending on the element's expand flag.
		if (size == 0) {
			lvAdapterData.addChildByElement(id, groupElements);
		} else {
			if (element.expand) {
				lvAdapterData.addChildByElement(element, groupElements);
			} else {
				lvAdapterData.removeChildByElement(element);
			}
		}
	}

	private void notifyDataSetChanged() {

		if (groupAdapter != null) {
			groupAdapter.notifyDataSetChanged();
		}
		// groups is refreshed before the right adapter is notified, so its getCount sees the new
		// selection.
		groups = listMap.getSelectGroupList();
		selectContactAdapter.notifyDataSetChanged();
		tvSelectCount.setText(UtilString.replace(countText, '?',
				new String[] { "" + listMap.getSelectGroupList().size() }));
	}

	private void setValues() {
		// One row per lvAdapterData element; the icon shows the expand state, and the text colour
		// shows whether the row's id is selected.
		groupAdapter = new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				PtContactViewHolder vh;
				if (convertView == null) {
					convertView = View
							.inflate(
									context,
									R.layout.smartbox_client_contact_left_list_item,
									null);
					vh = new PtContactViewHolder();
					vh.icon = (ImageView) convertView
							.findViewById(R.id.ui_ivPtContactIcon);
					vh.text = (TextView) convertView
							.findViewById(R.id.ui_tvPtContactText);
					convertView.setTag(vh);
				} else {
					vh = (PtContactViewHolder) convertView.getTag();
				}
				ContactElement ele = lvAdapterData.get(position);

				vh.text.setText(ele.text);
				if (ele.expand) {
					vh.icon.setImageResource(R.drawable.contact_expand);
				} else {
					vh.icon.setImageResource(R.drawable.contact_collapse);
				}

				// Indents 30 px per level below the first: level 1 gets 0, level 3 gets 60.
				vh.icon.setPadding((ele.level - 1) * 30, 0, 0, 0);

				// 判断选中状态
				if (listMap.hasGroup(ele.id)) {
					vh.text.setTextColor(context.getResources().getColor(
							R.color.select_group_check));
				} else {
					vh.text.setTextColor(context.getResources().getColor(
							R.color.select_group_un_check));
				}

				// The listener sits on the icon alone, keeping expand and collapse apart from the
				// row tap that toggles the selection; it is set again at every bind, so a recycled
				// view uses its current position.
				vh.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ContactElement element = lvAdapterData.get(position);
						boolean open = element.expand;
						if (!open) {// 如果没有打开，需要取子数据
							element.expand = true;
							// When the service has data ready, the load fills mapGroups before
							// initDataSource runs, so the new children can be inserted at once.
							loadNextLevelData(element);
							initDataSource(element);
						} else {
							element.expand = false;
							// With expand now false, initDataSource removes the rows below this
							// element.
							initDataSource(element);
						}
						notifyDataSetChanged();
					}
				});
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself rather than the element; rows are read from
				// lvAdapterData directly.
				return position;
			}

			@Override
			public int getCount() {
				return lvAdapterData.size();
			}
		};
		lvPtContactLeft.setAdapter(groupAdapter);

		// Set before LvAdapter2 is created, because its getCount reads groups.
		groups = listMap.getSelectGroupList();
		selectContactAdapter = new LvAdapter2();
		lvSelectContact.setAdapter(selectContactAdapter);

		tvSelectCount.setText(UtilString.replace(countText, '?',
				new String[] { "" + listMap.getSelectGroupList().size() }));
	}

	private void beginSendReq() {
		// Loading starts with the categories under the root element.
		loadNextLevelData(rootElement);
	}

	public void registerReceiver() {
		context.registerReceiver(receiver, new IntentFilter());
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	protected void unregisterReceiver() {

		if (receiver != null) {
			context.unregisterReceiver(receiver);
			Log.i("ACTIVITY", receiver + "'S BroadcastReceiver unregistered.");
		}
	}

	/**
	 * Right list: one row per entry in groups, showing the group name.
	 */
	class LvAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelectViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.smartbox_client_select_contact_item2, null);
				vh = new SelectViewHolder();
				vh.name = (TextView) convertView
						.findViewById(R.id.ui_tvSelectContactItem2Name);
				vh.del = (ImageView) convertView
						.findViewById(R.id.ui_ivSelectContactItem2Del);
				convertView.setTag(vh);
			} else {
				vh = (SelectViewHolder) convertView.getTag();
			}
			Object obj = groups.get(position);
			// Each entry is cast to ContactGroup, so groups must hold only groups.
			final ContactGroup cg = (ContactGroup) obj;
			vh.name.setText(cg.getContactGroupName());

			// Every row shows the same default icon on the left of its name.
			vh.name.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.contact_default, 0, 0, 0);

			return convertView;
		}

	}

	/**
	 * 添加或删除分组
	 * 
	 * @param gid
	 * @param group
	 */
	protected void addOrDelGroup(String gid, ContactGroup group) {
		// Toggles membership: a selected code is removed, any other one is added with its group.
		if (listMap.hasGroup(gid)) {
			listMap.deleteGroup(gid);
		} else {
			listMap.addGroup(gid, group);
		}
	}

	public List<ContactGroup> getSelectGroupList() {
		// Returns whatever listMap reports, not the groups field.
		return listMap.getSelectGroupList();
	}

	public void setSelectGroupList(List<ContactGroup> groups) {
		// Replaces the whole selection, and null simply clears it. The refresh that follows needs
		// the views and adapters, so this must be called after makeNewView.
		listMap.clearGroups();
		if (groups != null) {
			for (ContactGroup cg : groups) {
				listMap.addGroup(cg.getContactGroupCode(), cg);
			}
		}
		notifyDataSetChanged();
	}
}
