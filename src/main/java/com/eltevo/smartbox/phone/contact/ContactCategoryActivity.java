/*
 * Contact screen listing contact categories, with a MY_FRIEND entry placed ahead of the service's
 * categories, plus a search mode. onCreate fills a ViewSwitcher with the category list at position
 * 0 and the search list at position 1, attaches CategoryAdapter, then registers click and scroll
 * listeners. Tapping the entry that has no category code opens friends and tapping any other opens
 * its contacts; when hosted inside a SelectContactActivity the parent switches views, otherwise a
 * new activity starts and this one finishes. Service callbacks reach MessageHandler, which stops
 * the progress indicator and shows a failure toast or refreshes the category list.
 */
package com.eltevo.smartbox.phone.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.contact.friend.ContactFriendActivity;
import com.eltevo.smartbox.phone.contact.search.ContactSearchAdapter;
import com.eltevo.smartbox.phone.contact.search.ContactSearchListViewHold;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;

import java.util.ArrayList;

public class ContactCategoryActivity extends Title2Activity {
	public static final String INTENT_PARAM_CATEGORY = "intent.param.category";
	public static final String MY_FRIEND = "我的好友";
	/**
	 * Kept apart from the status values 1 and 2, which MessageHandler treats as failure and
	 * timeout.
	 */
	private final int HANDLE_CATEGORY_RESPONSE = 0xFFF003;
	private Context context;
	private ContactService contactService;
	private Handler messageHandler;
	private ListView listView;
	private CategoryAdapter adapter;
	private ListView lvSearch;
	private ContactListViewHold contactListViewHold;
	private ContactSearchListViewHold contactSearchListViewHold;
	private ViewSwitcher viewSwitcher;
	private ContactSearchAdapter searchAdapter;
	/**
	 * Set on each search so that scroll events keep requesting user statuses until one request
	 * actually goes out.
	 */
	private boolean searchAdapterFirstCreate = true;
	private SettingManager settingManager;
	/**
	 * Mirrors which child is showing, because showNext only toggles and must be called just when
	 * the pane really has to change.
	 */
	private int viewSwitcherPos = 0; // 0 : 联系人列表 ,1：搜索

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_category);
		context = this;
		setTitle(R.string.contact_title);

		setImageButtonSearchEnable(true);
		getWholeLayout().setBackgroundColor(Color.WHITE);

		settingManager = PhoneApplication.getInstance().getSettingManager();

		// Created before setData, since the adapter's service callbacks post to it; init must run
		// before setData and regListener because it looks up both list views.
		messageHandler = new MessageHandler();
		init();
		setData();

		regListener();
	}

	/**
	 * True when this activity is embedded as a child whose parent is a SelectContactActivity.
	 */
	private boolean isSelect() {
		Activity activity = getParent();
		return activity != null && activity instanceof SelectContactActivity;
	}

	private void switchContact(ContactCategory category) {
		if (isSelect()) {
			((SelectContactActivity) getParent()).switchContact(category);
		} else {
			Intent intent = new Intent(this, ContactActivity.class);
			intent.putExtra(INTENT_PARAM_CATEGORY, category);
			startActivity(intent);
			finish();
		}
	}
	
	private void switchFriend() {
		if (isSelect()) {
			((SelectContactActivity) getParent()).switchFriend();
		} else {
			Intent intent = new Intent(this, ContactFriendActivity.class);
			startActivity(intent);
			finish();
		}
	}
	

	@Override
	protected void setSearchTips() {
		setSearchTipsText("姓名或手机号码");
	}

	private ISelectContactData getSelectContactData() {
		Activity activity = getParent();
		return activity != null && activity instanceof SelectContactActivity ? ((SelectContactActivity) activity)
				.getSelectData() : null;
	}

	/**
	 * Example: typing "a" on the list pane sets viewSwitcherPos to 1 and shows the search pane;
	 * clearing the box to "" sets it back to 0 and shows the list pane again. The search adapter
	 * is created on the first search and only given new keywords after that.
	 */
	@Override
	protected void onDoSearch(String keyWords) {
		if (keyWords != null && !keyWords.equals("")) {
			if (viewSwitcherPos == 0) {
				viewSwitcherPos = 1;
				viewSwitcher.showNext();
			}

			if (searchAdapter == null) {
				searchAdapter = new ContactSearchAdapter(this,
						getSelectContactData());
				searchAdapter.setKeywords(keyWords);
				lvSearch.setAdapter(searchAdapter);
			} else {
				searchAdapter.setKeywords(keyWords);
			}
			searchAdapterFirstCreate = true;

		}

		// "".equals(null) is false, so testing it before the null check does not throw.
		if (("").equals(keyWords) || keyWords == null) { // 关键字为空时隐藏搜索布局
			if (viewSwitcherPos == 1) {
				viewSwitcherPos = 0;
				viewSwitcher.showNext();
			}
			
		}
	}

	/**
	 * The category list is added to the switcher first so that it is child 0, matching
	 * viewSwitcherPos 0; the first child of the contact view is removed before it is embedded.
	 */
	private void init() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.contact_kind_viewSwitcher);

		contactListViewHold = new ContactListViewHold(context);
		LinearLayout view = (LinearLayout) contactListViewHold.getContactView();
		view.removeViewAt(0);
		listView = (ListView) view.findViewById(R.id.lvContactGroupList);
		viewSwitcher.addView(view);

		contactSearchListViewHold = new ContactSearchListViewHold(context);
		lvSearch = contactSearchListViewHold.getContactSearchListView();
		viewSwitcher.addView(lvSearch);
		
		if (isSelect()) {
			getImageButtonHome().setVisibility(View.GONE);
			getImageButtonBack().setVisibility(View.GONE);
		}
	}

	private void regListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();
				ContactCategory category = (ContactCategory) adapter.getItem(position);
				// Only the MY_FRIEND entry is built without a category code, so a null code routes
				// to the friend view.
				if (category.getContactCategoryCode() == null) {
					switchFriend();
				} else {
					switchContact(category);
				}
			}

		});

		lvSearch.setOnItemClickListener(new SearchNormalItemClickListener());
		lvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {

			// When scrolling stops, statuses are requested for whatever search rows are now
			// visible.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					getUserStatus(lvSearch, searchAdapter);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Retries on each scroll event until getUserStatus reports that a request was
				// sent, then stops until the next search.
				if (searchAdapterFirstCreate) {
					searchAdapterFirstCreate = !getUserStatus(lvSearch,
							searchAdapter);
				}
			}

		});

	}

	

	/**
	 * Collects uids of the Contact rows between the first and last visible positions inclusive
	 * (first 3, last 7 gives five positions) and requests their statuses asynchronously, passing
	 * the results to a ContactSearchAdapter. Returns true only if at least one uid was found; it
	 * relies on contactService having already been set by CategoryAdapter.
	 */
	private boolean getUserStatus(ListView lv, final Adapter adapter) {
		int firstPos = lv.getFirstVisiblePosition();
		int lastPos = lv.getLastVisiblePosition();

		ArrayList<String> uids = new ArrayList<String>();
		for (int i = firstPos; i <= lastPos; i++) {
			Object obj = adapter.getItem(i);
			if (adapter.getItem(i) instanceof Contact) {
				Contact contact = (Contact) obj;
				uids.add(contact.getContactUid());
			}
		}

		if (uids.size() > 0) {
			try {
				contactService.asyncGetUserStatus(
						uids.toArray(new String[uids.size()]),
						new UserStatusListener() {
							@Override
							public void onStatus(UserStatus[] userStatus) {
								if (adapter instanceof ContactSearchAdapter) {
									((ContactSearchAdapter) adapter)
											.setUserStatus(userStatus);
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The first call creates and attaches the adapter; later calls only refresh it.
	 */
	private void setData() {
		if (adapter == null) {
			adapter = new CategoryAdapter();
			listView.setAdapter(adapter);
		} else { 
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Caches categories in templist, where an empty list means not loaded, so every getCount,
	 * getItem or getView call on an empty list asks the service again.
	 */
	class CategoryAdapter extends BaseAdapter {
		private ArrayList<ContactCategory> templist = new ArrayList<ContactCategory>();

		@Override
		public int getCount() {
			return getData().size();
		}

		@Override
		public Object getItem(int position) {
			return getData() == null ? null : getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				vh = new ViewHolder();
				convertView = View.inflate(ContactCategoryActivity.this,
						R.layout.contact_mian_item, null);
				vh.icon = (ImageView) convertView
						.findViewById(R.id.iv_contact_main_icon);
				vh.name = (TextView) convertView
						.findViewById(R.id.tv_contact_main_name);
				convertView.setTag(vh);
			}

			vh.name.setText(getData().get(position).getContactCategoryName());
			return convertView;
		}

		/**
		 * Clearing the list before super notifies makes the ListView's next getCount fetch the
		 * categories from the service again.
		 */
		@Override
		public void notifyDataSetChanged() {
			templist.clear();
			super.notifyDataSetChanged();
		}
		
 		private ArrayList<ContactCategory> getData() {
			if (templist == null || templist.size() == 0) {
				try {
					ContactCategoryData categoryData = getContactService()
							.asyncGetContactCategorysData(
									new ContactCategoryUpdateListener() {

										@Override
										public void onUpdate(int op,
												ContactCategory[] contactCategories) {
											// Status 1 and 2 are forwarded unchanged, and
											// MessageHandler shows them as failure and timeout.
											if (op == 1) {
												Message message = Message
														.obtain();
												message.what = 1;
												messageHandler
														.sendMessage(message);
											} else if (op == 2) {
												Message message = Message
														.obtain();
												message.what = 2;
												messageHandler
														.sendMessage(message);
											} else {

												// Only this update path prepends the MY_FRIEND entry
												// ahead of the service categories, on the UI thread
												// that reads the list.
												if (contactCategories != null) {
													// runOnUiThread runs the update at once when already
													// on the UI thread and otherwise queues it there,
													// ahead of the message sent next.
													runOnUiThread(new Runnable() {
														public void run() {
															templist.clear();
															ContactCategory ccg = new ContactCategory();
															ccg.setContactCategoryName(MY_FRIEND);
															templist.add(ccg);
															for (ContactCategory cc : contactCategories) {
																templist.add(cc);
															}
														}
													});
													// On receipt, MessageHandler calls
													// notifyDataSetChanged, which clears templist again
													// so that getCount reloads it from the service.
													Message message = Message.obtain();
													message.what = HANDLE_CATEGORY_RESPONSE;
													messageHandler
															.sendMessage(message);
												}
												
											}
										}
									});
					ContactCategory[] categories = categoryData
							.getContactCategories();
					// With a null result the list stays empty, so the next getCount asks the
					// service again.
					if (categories != null) {
						// The immediate result replaces the list, after the MY_FRIEND entry.
						templist.clear();
						ContactCategory ccg = new ContactCategory();
						ccg.setContactCategoryName(MY_FRIEND);
						templist.add(ccg);
												
						for (ContactCategory cc : categories) {
							templist.add(cc);
						}
					}					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return templist;

		}

		/**
		 * Stores the service in the activity's contactService field, which getUserStatus also
		 * reads.
		 */
		private ContactService getContactService() {
			if (contactService == null) {
				contactService = ClientManager.fromContext(
						ContactCategoryActivity.this).getClient()
						.getContactService();
			}
			return contactService;
		}
	}

	/**
	 * Created on the main thread in onCreate, so messages from service callbacks are handled on
	 * the UI thread.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				setProgressEnable(false);
				Toast.makeText(ContactCategoryActivity.this, "请求超时",
						2000).show();
			} else if (msg.what == 1) {
				setProgressEnable(false);
				Toast.makeText(ContactCategoryActivity.this, "请求返回失败",
						2000).show();
			} else if (msg.what == HANDLE_CATEGORY_RESPONSE) {
				setProgressEnable(false);				
				adapter.notifyDataSetChanged();	
			}
		}
	}

	/**
	 * Keeps the views found when a row is inflated so that recycled rows skip findViewById;
	 * getView only sets name.
	 */
	class ViewHolder {
		private ImageView icon;
		private TextView name;
	}

	/**
	 * Opens contact details for the tapped search row, whose item must be a Contact, and does
	 * nothing while the results are empty.
	 */
	class SearchNormalItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			ContactSearchAdapter adapter = (ContactSearchAdapter) av
					.getAdapter();
			if (adapter.getCount() != 0) {
				ContactViewHelper.startContactDetailView(context,
						(Contact) adapter.getItem(position));
			}
		}
	}
}
