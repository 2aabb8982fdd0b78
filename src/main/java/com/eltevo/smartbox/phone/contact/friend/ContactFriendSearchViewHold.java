/*
 * Builds the search-results list lazily and keeps user statuses for its visible friends up to
 * date. getContactFriendView inflates the list view, creates the search adapter and installs a
 * scroll listener that requests statuses when scrolling stops, and also on the first scroll
 * callback after each re-arm. Friend updates from the contact service, registered between start
 * and stop, are posted to a handler that refreshes the adapter and re-arms that first status
 * request. Clicks either toggle a row's check box in select mode or open the contact's details.
 */
package com.eltevo.smartbox.phone.contact.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.FriendUpdateListener;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.contact.ContactViewHelper;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;

import java.util.ArrayList;

public class ContactFriendSearchViewHold {
	private Context context;
	private ContactService contactService;
	private ListView listView;
	private ContactFriendSearchAdpater contactFriendAdapter;
	private ISelectContactData selectContactData;
	
	public ContactFriendSearchViewHold(Context context,
			ISelectContactData selectContactData) {
		this.context = context;
		this.selectContactData = selectContactData;
	}
	/**
	 * Returns null until getContactFriendView has created the list.
	 */
	public ContactFriendSearchAdpater getAdpater(){
		return this.contactFriendAdapter;
	}
	public View getContactFriendView(){
		if (this.listView==null) {
			this.listView = this.createContactFriendView();
			this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					System.out.println("onScrollStateChanged------------");
					// Idle means scrolling has stopped, so the visible range is final.
					if (scrollState == SCROLL_STATE_IDLE) {
						getUserStatus(view);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					System.out.println("onScroll------------");
					// Clears the flag only when a request was actually sent; with no visible
					// friends yet, the next scroll callback retries.
					if (firstCreate) {
						firstCreate =! getUserStatus(view);
					}
				}
			});
		}
		return this.listView;
	}
	/**
	 * Re-arms the one-time status request so the next scroll callback asks for the visible friends
	 * again.
	 */
	public void setIsFirstCreate() {
		this.firstCreate = true;
	}
	private boolean firstCreate = true;
	/**
	 * Collects the uids of friends at the visible positions, first through last; the placeholder
	 * row's item is null and is skipped. Returns true when there was at least one uid, even if the
	 * request itself threw.
	 */
	private boolean getUserStatus(AbsListView view) {
		int first = this.listView.getFirstVisiblePosition();
		int last = this.listView.getLastVisiblePosition();
		ArrayList<String> uids = new ArrayList<String>();
		for (int i = first; i <= last; i++) {
			Object obj = view.getAdapter().getItem(i);
			if (obj instanceof Friend) {
				Friend friend = (Friend) obj;
				uids.add(friend.getFriendUid());
			}
		}
		if (uids.size() > 0) {
			try {
				getContactService().asyncGetUserStatus(uids
						.toArray(new String[uids.size()]),
						new UserStatusListener() {

							@Override
							public void onStatus(UserStatus[] userStatus) {
								// The adapter stores the statuses and posts its own refresh
								// message.
								contactFriendAdapter.setUserStatus(userStatus);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	public void notifyDataSetChanged(){
		if (this.contactFriendAdapter!=null) {
			this.contactFriendAdapter.notifyDataSetChanged();
		}
	}
	private ListView createContactFriendView() {
		ListView lv = (ListView) LayoutInflater.from(this.context).inflate(R.layout.smartbox_contact_friend_list_search, null);
		lv.setOnItemClickListener(this.itemClickListener);
		// The adapter exists only from here on, so the status callback and the friend update
		// handler depend on this having run.
		this.contactFriendAdapter = new ContactFriendSearchAdpater(context, this.selectContactData);
		lv.setAdapter(contactFriendAdapter);
		return lv;
	}
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(android.widget.AdapterView<?> adapterView,
				View view, int position, long id) {
			// The placeholder row yields null and is ignored.
			Friend item = (Friend) adapterView.getAdapter().getItem(position);
			if (item != null) {
				if (isSelect()) {
					if (item.getContact() != null) {
						CheckBox checkBox = (CheckBox) view
								.findViewById(R.id.contact_listitem_checkbox);
						// Clicking the box fires the adapter's check listener, which updates the
						// selection.
						checkBox.performClick();
					}
				} else {
					// Outside select mode the details open with the friend's contact, which may be
					// null.
					ContactViewHelper.startContactDetailView(
							ContactFriendSearchViewHold.this.context,
							item.getContact());
				}
			}
		};
	};
	private boolean isSelect() {
		return this.selectContactData != null;
	}
	/**
	 * Fetches the service once and reuses it for later calls.
	 */
	private ContactService getContactService() {
		if (this.contactService == null) {
			this.contactService = ClientManager.fromContext(
					ContactFriendSearchViewHold.this.context).getClient()
					.getContactService();
		}
		return this.contactService;
	}
	private FriendUpdateListener friendUpdateListener = new FriendUpdateListener() {

		// Group changes are ignored by this list.
		@Override
		public void onUpdateGroup(String action, boolean isSuccess,
				FriendGroup[] friendGroups) {
		}

		@Override
		public void onUpdateFriend(String action, boolean isSuccess,
				String groupId, Friend[] friends) {
			// The callback arguments are packed into a message so the refresh runs on the
			// handler's looper instead of inside the callback.
			Message message = new Message();
			message.what = HANDLER_MESSAGE_WHAT_FRIEND;
			message.obj = new Object[] { action, isSuccess, groupId, friends };
			handler.sendMessage(message);
		}
	};
	private static final int HANDLER_MESSAGE_WHAT_FRIEND = 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_WHAT_FRIEND:
				Object[] friendObjs = (Object[]) msg.obj;
				onUpdateFriendHandler((String) friendObjs[0],
						(Boolean) friendObjs[1], (String) friendObjs[2],
						(Friend[]) friendObjs[3]);
				break;
			default:
				break;
			}
		}
	};

	public void start() {
		try {
			getContactService().addFriendUpdateListener(friendUpdateListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		try {
			getContactService().removeFriendUpdateListener(friendUpdateListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void onUpdateFriendHandler(String action, boolean isSuccess,
			String groupId, Friend[] friends) {
		// Expects the list to have been created; the refresh refilters, and the re-armed flag
		// requests statuses for the new rows on the next scroll callback.
		this.contactFriendAdapter.notifyDataSetChanged();
		this.firstCreate = true;
	}
}
