/*
 * Filters the stored friends list by a search text and feeds the matches to a list view, with
 * optional contact check boxes and per-user online status. setFilterText normalizes the text and
 * drops the cached match list, and getCount, getItem and getView rebuild it lazily through
 * getFilterFriends. Statuses arrive through setUserStatus, are kept by uid, and trigger a refresh
 * through a handler message. When a non-empty search finds nothing, one placeholder row is
 * reported and drawn as an empty view.
 */
package com.eltevo.smartbox.phone.contact.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.phone.contact.ContactViewHolder;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ContactFriendSearchAdpater extends BaseAdapter {
	/**
	 * Trimmed, lower-cased search text, or null; it is compared with contains, so it matches a
	 * substring anywhere in a field.
	 */
	private String filterText;
	/**
	 * Cached match list; null means stale, and it is rebuilt on the next access, so every refresh
	 * resets it.
	 */
	private List<Friend> tempFriends;
	private ContactService contactService;
	private Context context;
	private boolean enableCheck=false;
	private ISelectContactData contactData; 
	/**
	 * User statuses keyed by uid; entries are added or replaced but never removed, so a later
	 * status for the same uid wins.
	 */
	private HashMap<String, UserStatus> hashMap = new HashMap<String, UserStatus>();

	
	
	/**
	 * Defers the refresh to the looper of the thread that created the adapter, so setUserStatus
	 * can be called from any thread while the refresh runs on that looper.
	 */
	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			ContactFriendSearchAdpater.this.notifyDataSetChanged();

		}
	};

	private Handler messageHandler = new MessageHandler();
	public ContactFriendSearchAdpater(Context context,ISelectContactData contactData){
		this.context = context;
		this.contactService = ClientManager.fromContext(this.context).getClient()
		.getContactService();
		this.contactData = contactData;
		// Check boxes are shown only when a selection holder is given.
		enableCheck = this.contactData != null;
	}
	public String getFilterText() {
		return filterText;
	}
	public void setFilterText(String filterText) {
		// For example "  Ann " becomes "ann"; the refresh then drops the cached matches.
		this.filterText = filterText!=null?filterText.trim().toLowerCase():filterText;
		notifyDataSetChanged();
	}
	/**
	 * Expects a non-null array; the new statuses are merged into the map rather than replacing it.
	 */
	public void setUserStatus(UserStatus[] userStatus) {
		for (int i = 0; i < userStatus.length; i++) {
			hashMap.put(userStatus[i].getUserUid(), userStatus[i]);
		}
		Message message = Message.obtain();
		this.messageHandler.sendMessage(message);
	}
	@Override
	public void notifyDataSetChanged() {
		// Clearing the cache first makes the list view's following getCount and getView calls
		// refilter against the current text and the current store data.
		this.tempFriends = null;
		super.notifyDataSetChanged();
	}
	private List<Friend> getFilterFriends(){
		if (this.tempFriends==null) {
			this.tempFriends = new LinkedList<Friend>();
			// An empty or null filter yields no rows at all, not the full list.
			if(this.filterText==null||this.filterText.equals("")){
				return this.tempFriends;
			}
			// Tests name, uid, mobile phone, first e-mail address and business phone in that
			// order, and the first hit adds the friend once. For filter "55", a friend named "Bob"
			// with mobile "555-1234" fails the name and uid tests and is added at the mobile test.
			Friend[] friends = getStoreFriends();
			if (friends!=null) {
				for (Friend friend : friends) {
					if (friend.getFriendUserName() == null
							|| !friend.getFriendUserName()
									.toLowerCase().contains(this.filterText)) {
						// The uid is not lowercased, so uppercase letters in a uid never match.
						// Expects the uid to be non-null; a friend without a contact matches by name or uid only.
						if (!friend.getFriendUid().contains(this.filterText)) {
							if (friend.getContact() == null) {
								continue;
							}
							if (friend.getContact().getMobilePhone()== null
									|| !friend.getContact().getMobilePhone()
											.toLowerCase().contains(
													this.filterText)) {
								if (friend.getContact().getEmail1Address()== null
										|| !friend.getContact().getEmail1Address()
												.toLowerCase().contains(
														this.filterText)) {
									if (friend.getContact().getBusinessPhone()== null
											|| !friend.getContact().getBusinessPhone()
													.toLowerCase().contains(
															this.filterText)) {
										continue;
									}else {
										this.tempFriends.add(friend);
									}
								}else {
									this.tempFriends.add(friend);
								}
								
							} else {
								this.tempFriends.add(friend);
							}
						} else {
							this.tempFriends.add(friend);

						}

					} else {
						this.tempFriends.add(friend);
					}
				}
			}
		}
		return this.tempFriends;
	}
	/**
	 * Reads the friends from the contact service; any failure is printed and yields null, which
	 * the filter treats as no matches.
	 */
	private Friend[] getStoreFriends(){
		Friend[] friends=null;
		try {
			friends = this.contactService.getStoreFriends();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friends;
	}
	@Override
	public int getCount() {
		int size= this.getFilterFriends().size();
		// a non-empty filter without matches still shows one "empty" row
		if (size==0&&filterText!=null&&!filterText.trim().equals("")) {
			size=1;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return this.getFriendItem(position);
	}
	private Friend getFriendItem(int position) {
		List<Friend> friends = this.getFilterFriends();
		int size = friends.size();
		// Returns null for the placeholder row so callers can tell it apart from a real friend.
		if (size==0&&filterText!=null&&!filterText.trim().equals("")) {
			return null;
		}
		return friends.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An empty match list here means the single placeholder row reported by getCount.
		if (this.getFilterFriends().size()==0) {
			return ContactViewHolder.getEmptyView(context, convertView);
		}
		Friend friend = (Friend) getFriendItem(position);
		// A row is checked when its friend has a contact that the selection holder already
		// contains; friends without a contact show unchecked.
		if (enableCheck) {
			return ContactViewHolder.getView(context,
					convertView, friend,
					onCheckedChangeListener,
					(friend.getContact() != null && this.contactData.contain(friend.getContact())), 
					this.hashMap.get(friend.getFriendUid()));
		}
		else {
			return ContactViewHolder.getView(context,
					convertView, friend,
					null,
					false, 
					this.hashMap.get(friend.getFriendUid()));
		}
	}
	
	/**
	 * Reads the Friend stored as the button's tag and adds or removes its contact in the
	 * selection; friends without a contact change nothing.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Friend friend = (Friend) buttonView.getTag();
			if (friend.getContact() != null) {
				if (isChecked) {
					ContactFriendSearchAdpater.this.contactData.addContact(friend.getContact());
				} else {
					ContactFriendSearchAdpater.this.contactData.removeContact(friend.getContact());
				}
			}
			
		}
	};
}
