/*
 * Builds the grouped friends list lazily and keeps its friends' user statuses up to date.
 * getContactFriendView inflates an expandable list view and attaches a ContactFriendAdapter, a
 * child click handler and a scroll listener that requests statuses when scrolling stops, and also
 * on the first scroll callback after each re-arm. Group and friend updates from the contact
 * service, registered between start and stop, are posted to a handler that refreshes the adapter,
 * and friend updates also re-arm that first request. Child clicks toggle the row's check box in
 * select mode or open the friend's details by uid.
 */
package com.eltevo.smartbox.phone.contact.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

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

public class ContactFriendViewHold {
	private Context context;
	private ContactService contactService;
	private ExpandableListView listView;
	private ContactFriendAdapter contactFriendAdapter;
	private ISelectContactData selectContactData;
	
	public ContactFriendViewHold(Context context,
			ISelectContactData selectContactData) {
		this.context = context;
		this.selectContactData = selectContactData;
	}
	public View getContactFriendView(){
		if (this.listView==null) {
			this.listView = this.createContactFriendView();
			// Listeners are attached once, together with creation, so repeated calls return the
			// same view unchanged.
			this.listView.setOnChildClickListener(this.childClickListener);
			this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE) {
						getUserStatus(view);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					System.out.println("onScroll------------");
					if (firstCreate) {
						// Clears the flag only when a request was sent; if no friend is listed
						// yet, the next scroll callback tries again.
						firstCreate =! getUserStatus(view);
					}
				}
			});
		}
		return this.listView;
	}
	
	private boolean firstCreate = true;
	
	/**
	 * Unlike the search list, walks every position that the list view's adapter reports, not only
	 * the visible ones, and keeps the items that are Friends. Returns true when at least one uid
	 * was found, even if sending the request threw.
	 */
	private boolean getUserStatus(AbsListView view) {
		ArrayList<String> uids = new ArrayList<String>();
		int len = view.getAdapter().getCount();
		for (int i = 0; i < len; i++) {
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
								// Hands the statuses to the adapter for display.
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
	/**
	 * Does nothing before the view and its adapter have been created.
	 */
	public void notifyDataSetChanged(){
		if (this.contactFriendAdapter!=null) {
			this.contactFriendAdapter.notifyDataSetChanged();
		}
	}
	private ExpandableListView createContactFriendView() {
		ExpandableListView elv = (ExpandableListView) LayoutInflater.from(this.context).inflate(R.layout.smartbox_contact_friend_list, null);
		// The adapter exists only after this runs; the update handlers and the status callback use
		// it.
		this.contactFriendAdapter = new ContactFriendAdapter(context, this.selectContactData);
		elv.setAdapter(contactFriendAdapter);
		return elv;
	}
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// The clicked child is expected to be a Friend; in select mode, a friend without a
			// contact does nothing.
			Friend item = (Friend) ContactFriendViewHold.this.contactFriendAdapter.getChild(
					groupPosition, childPosition);
			if (isSelect()) {
				if (item.getContact() != null) {
					CheckBox checkBox = (CheckBox) v
							.findViewById(R.id.contact_listitem_checkbox);
					// Clicking the box lets its own listener update the selection.
					checkBox.performClick();
				}
			} else {
				// Details open by uid here, not by contact as in the search list.
				ContactViewHelper.startContactDetailView(
						ContactFriendViewHold.this.context, item.getFriendUid());
			}
			// Returning true marks the click as handled.
			return true;
		}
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
					ContactFriendViewHold.this.context).getClient()
					.getContactService();
		}
		return this.contactService;
	}
	private FriendUpdateListener friendUpdateListener = new FriendUpdateListener() {

		@Override
		public void onUpdateGroup(String action, boolean isSuccess,
				FriendGroup[] friendGroups) {
			// Both callbacks pack their arguments into a message so the adapter is refreshed on
			// the handler's looper instead of inside the callback.
			Message message = new Message();
			message.what = HANDLER_MESSAGE_WHAT_GROUP;
			message.obj = new Object[] { action, isSuccess, friendGroups };
			handler.sendMessage(message);
		}

		@Override
		public void onUpdateFriend(String action, boolean isSuccess,
				String groupId, Friend[] friends) {
			Message message = new Message();
			message.what = HANDLER_MESSAGE_WHAT_FRIEND;
			message.obj = new Object[] { action, isSuccess, groupId, friends };
			handler.sendMessage(message);
		}
	};
	/**
	 * Message codes: 1 carries a group update and 2 a friend update; any other code is ignored.
	 */
	private static final int HANDLER_MESSAGE_WHAT_GROUP = 1;
	private static final int HANDLER_MESSAGE_WHAT_FRIEND = 2;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_WHAT_GROUP:
				Object[] groupObjs = (Object[]) msg.obj;
				onUpdateGroupHandler((String) groupObjs[0],
						(Boolean) groupObjs[1], (FriendGroup[]) groupObjs[2]);
				break;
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
			// Groups that came before the listener are read now.
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters the same listener instance that start added.
	 */
	public void stop() {
		try {
			getContactService().removeFriendUpdateListener(friendUpdateListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void onUpdateGroupHandler(String action, boolean isSuccess,
			FriendGroup[] friendGroups) {
		// Group changes only refresh the rows; statuses are not requested again.
		this.contactFriendAdapter.notifyDataSetChanged();
	}

	private void onUpdateFriendHandler(String action, boolean isSuccess,
			String groupId, Friend[] friends) {
		// The re-armed flag requests statuses for the new rows on the next scroll callback.
		this.contactFriendAdapter.notifyDataSetChanged();
		this.firstCreate = true;
	}
}
