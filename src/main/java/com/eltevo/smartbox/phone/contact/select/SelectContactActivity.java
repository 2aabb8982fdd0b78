/*
 * Hosts the contact picker: three tabs started by intent actions, plus a ViewSwitcher that moves
 * to a list of the current picks. All screens share one SelectContactData, which keys contacts by
 * uid and groups by code in insertion order. On each change it refreshes the count button and then
 * notifies its listeners. OK returns the picked contacts and groups as result extras, and Cancel
 * returns RESULT_CANCELED with no data. currentPos records which switcher page is showing.
 */
package com.eltevo.smartbox.phone.contact.select;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.client.ui.TabActivity;
import com.eltevo.smartbox.client.ui.TabItem;
import com.eltevo.smartbox.client.ui.TitleActivityView;
import com.eltevo.smartbox.phone.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class SelectContactActivity extends TabActivity {
	/**
	 * Extra keys under which onOK returns the picked contacts and groups as arrays.
	 */
	public static final String RESULT_DATA_CONTACTS = "result.data.contacts";
	public static final String RESULT_DATA_GROUPS = "result.data.groups";

	private static final String TAB_MENU_FRIEND = "tab.menu.friend";
	private static final String TAB_MENU_CONTACT = "tab.menu.contact";
	private static final String TAB_MENU_CONTACT_CATEGORY = "tab.menu.contact.category";

	private ContactCategory categroy;
	private boolean canSelectGroup = true;
	private boolean needShowIcon = true;

	private SelectContactData selectContactData = new SelectContactData();
	private Button btnOK, btnCancel, btnClear, btnNum;
	private ViewSwitcher viewSwitcher;
	private SelectListViewHolder selectListViewHolder;

	/**
	 * 0 while the tabs page shows and 1 while the picks list shows; onShowSelect and onBackPressed
	 * change it.
	 */
	private int currentPos;

	public ContactCategory getCategroy() {
		return this.categroy;
	}

	public void setCategroy(ContactCategory categroy) {
		this.categroy = categroy;
	}

	public boolean canSelectGroup() {
		return this.canSelectGroup;
	}

	public boolean isNeedShowIcon() {
		return this.needShowIcon;
	}

	/**
	 * Gives callers the same selection object that onOK returns from.
	 */
	public ISelectContactData getSelectData() {
		return this.selectContactData;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(getBaseContext());
		// Setting up the tabs also opens the contact tab with a fixed starting category.
		intTabActivity(getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so extras from an intent set by onNewIntent or switchContact take
		// effect; a missing extra leaves group selection off and icons shown.
		Intent intent = getIntent();
		if (intent != null) {
			this.selectContactData.setSupportGroup(intent.getBooleanExtra("CAN_SELECT_GROUP", false));
			this.needShowIcon = intent.getBooleanExtra("NEED_SHOW_ICON", true);
		}
	}
	@Override
	protected int getMenuActivityLayoutResId() {
		return R.layout.smartbox_contact_select_view;
	}
	
	private int getTotalCount() {
		return this.selectContactData.getTotalCount();
	}

	
	private void initView(Context context) {
		btnOK = (Button) findViewById(R.id.contact_select_menu_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onOK();
			}
		});
		btnCancel= (Button) findViewById(R.id.contact_select_menu_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCancel();
			}
		});
		btnClear= (Button) findViewById(R.id.contact_select_menu_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClear();
			}
		});
		
		btnNum = (Button)findViewById(R.id.contact_select_menu_num);
		btnNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onShowSelect();
			}
		});
		this.viewSwitcher = (ViewSwitcher) findViewById(R.id.contact_select_viewswitcher);
		// The holder gets this activity so that its row delete handlers can use runOnUiThread.
		this.selectListViewHolder = new SelectListViewHolder(context, this.selectContactData, this);
		TitleActivityView selectListView = this.selectListViewHolder.getContentView();
		selectListView.setBackgroundColor(Color.WHITE);
		selectListView.setTitle("选择人员");
		selectListView.setTitleTextBackgroundVisible(false);
		selectListView.setImageButtonBackIsBackspace(true);
		selectListView.getImageButtonBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// onShowSelect moves the switcher forward to this page, and onBackPressed moves it back.
		this.viewSwitcher.addView(selectListView);

	}
	@Override
	public void onBackPressed() {
		// From the picks list, back returns to the tabs and undoes what onShowSelect changed on
		// the buttons; from the tabs it closes the activity as usual.
		if(this.currentPos ==1){
			this.currentPos = 0;
			btnNum.setEnabled(true);
			btnClear.setVisibility(8);
			this.viewSwitcher.showPrevious();
		}else{
			super.onBackPressed();
		}
	}

	private void intTabActivity(Context context) {
		Intent friendIntent = new Intent("com.eltevo.smartbox.ContactFriendActivity");
		addTabItem(new TabItem(TAB_MENU_FRIEND, null, friendIntent));
		Intent unitIntent = new Intent("com.eltevo.smartbox.Contact");
		addTabItem(new TabItem(TAB_MENU_CONTACT, null, unitIntent));
		Intent categoryIntent = new Intent("com.eltevo.smartbox.contact.ContactCategoryActivity");
		addTabItem(new TabItem(TAB_MENU_CONTACT_CATEGORY, null, categoryIntent));
		
		// Opens the contact tab with this fixed category code as its starting category.
		ContactCategory category = new ContactCategory();
		category.setContactCategoryCode("2$Unit");
		switchContact(category);
	}

	private void onOK() {
		Intent data = new Intent();
		// The arrays keep the order in which items were first added, because the maps are
		// LinkedHashMaps; with nothing picked, both are empty.
		data.putExtra(RESULT_DATA_CONTACTS, this.selectContactData.getAllContacts());
		data.putExtra(RESULT_DATA_GROUPS, this.selectContactData.getAllGroups());
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	private void onCancel() {
		Intent data = new Intent();
		// The intent carries no extras, so the caller gets no contacts or groups back.
		this.setResult(RESULT_CANCELED, data);
		this.finish();
	}

	private void onClear() {
		// Empties both maps and notifies listeners even when nothing was picked.
		this.selectContactData.clear();
	}

	private void onShowSelect() {
		// Acts only from the tabs page, so extra taps cannot advance the switcher twice; the count
		// button stays disabled until back is pressed.
		if(this.currentPos == 0){
			this.viewSwitcher.showNext();
			this.currentPos = 1;
			btnNum.setEnabled(false);
			btnClear.setVisibility(View.VISIBLE);
		}
	}

	private void refreshSelectNum() {
		// Shows contacts plus groups; invokeDataChangedListner calls this on every change.
		btnNum.setText(String.format("已选联系人：%d人", getTotalCount()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that the next onStart reads the new extras.
		this.setIntent(intent);
	}

	public void switchFriend() {
		switchActivity(TAB_MENU_FRIEND, false);
	}

	public void switchContact(ContactCategory categroy) {
		// The category goes both onto a copy of this activity's intent, which keeps the launch
		// extras, and into the field before the tab switches.
		Intent intent = new Intent(getIntent());
		// onStart reads CAN_SELECT_GROUP and NEED_SHOW_ICON from getIntent(), so dropping them
		// from this copy would reset both to their defaults.
		intent.putExtra("intent.param.category", categroy);
		setIntent(intent);
		this.categroy = categroy;
		switchActivity(TAB_MENU_CONTACT, false);
	}

	public void switchCategory() {
		switchActivity(TAB_MENU_CONTACT_CATEGORY, false);
	}

	/**
	 * Picks are keyed by contact uid and group code, so two objects with the same key count as one
	 * item. Listeners sit in a HashSet, so registering one twice has no effect and their call
	 * order is unspecified.
	 */
	private class SelectContactData implements ISelectContactData {
		private HashMap<String, Contact> selectContactMap = new LinkedHashMap<String, Contact>();
		private HashMap<String, ContactGroup> selectGroupMap = new LinkedHashMap<String, ContactGroup>();
		private boolean supportGroup = false;
		private HashSet<ISelectContactDataChangeListner> changeListners = new HashSet<ISelectContactDataChangeListner>();

		@Override
		public boolean supportGroup() {
			return this.supportGroup;
		}

		private void setSupportGroup(boolean supportGroup) {
			this.supportGroup = supportGroup;
		}

		@Override
		public int getTotalCount() {
			// For example, two contacts and one group give 3.
			return getContactCount() + getGroupCount();
		}

		@Override
		public int getContactCount() {
			return this.selectContactMap.size();
		}

		@Override
		public int getGroupCount() {
			return this.selectGroupMap.size();
		}

		@Override
		public void addContact(Contact contact) {
			// A contact whose uid is already present is neither replaced nor reported, so
			// listeners fire only when something is actually added.
			if (!this.selectContactMap.containsKey(contact.getContactUid())) {
				this.selectContactMap.put(contact.getContactUid(), contact);
				invokeDataChangedListner();
			}
		}

		@Override
		public void addGroup(ContactGroup group) {
			if (!this.selectGroupMap.containsKey(group.getContactGroupCode())) {
				this.selectGroupMap.put(group.getContactGroupCode(), group);
				invokeDataChangedListner();
			}
		}

		@Override
		public Contact[] getAllContacts() {
			return this.selectContactMap.values().toArray(new Contact[this.selectContactMap.size()]);
		}

		@Override
		public ContactGroup[] getAllGroups() {
			return this.selectGroupMap.values().toArray(new ContactGroup[this.selectGroupMap.size()]);
		}

		@Override
		public void removeContact(Contact contact) {
			// Removal goes by uid; a contact that is not present changes nothing and fires no
			// listener.
			Contact c = this.selectContactMap.remove(contact.getContactUid());
			if (c != null) {
				invokeDataChangedListner();
			}
		}

		@Override
		public void removeGroup(ContactGroup group) {
			ContactGroup g = this.selectGroupMap.remove(group.getContactGroupCode());
			if (g != null) {
				invokeDataChangedListner();
			}
		}

		@Override
		public void clear() {
			this.selectContactMap.clear();
			this.selectGroupMap.clear();
			invokeDataChangedListner();
		}

		@Override
		public boolean contain(Contact contact) {
			return this.selectContactMap.containsKey(contact.getContactUid());
		}

		@Override
		public boolean contain(ContactGroup group) {
			return this.selectGroupMap.containsKey(group.getContactGroupCode());
		}

		@Override
		public void addDataChangedListner(ISelectContactDataChangeListner listner) {
			this.changeListners.add(listner);
		}

		@Override
		public void removeDataChangedListner(ISelectContactDataChangeListner listner) {
			this.changeListners.remove(listner);
		}
		
		private void invokeDataChangedListner() {
			// The count button is refreshed before any registered listener runs.
			refreshSelectNum();
			for(ISelectContactDataChangeListner l:this.changeListners){
				l.onDataChanged();
			}
		}
	}

}
