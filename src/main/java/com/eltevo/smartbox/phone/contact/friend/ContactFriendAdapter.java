/*
 * Expandable-list adapter that shows friend groups and their friends, fetched from the
 * ContactService. It caches the group array and one friend array per group until
 * notifyDataSetChanged clears both. Statuses passed in through setUserStatus are kept in a map
 * keyed by user uid. They drive each row's status text and an in-place sort that moves non-offline
 * friends ahead of offline ones. Rows are built by ContactViewHolder, and when selection data is
 * supplied, each row's check box adds or removes the friend's contact from that data.
 */
package com.eltevo.smartbox.phone.contact.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.contact.ContactViewHolder;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;

import java.util.HashMap;
import java.util.Map;

public class ContactFriendAdapter extends BaseExpandableListAdapter {
	private ContactService contactService;
	private Context context;
	private ISelectContactData contactData;
	/**
	 * True only when contactData is non-null; decides whether rows get check boxes.
	 */
	private boolean enableCheck = false;

	private FriendGroup[] tempFriendGroups;
	/**
	 * Keyed by friend group id. A null array returned by the service is cached too, so each group
	 * is queried at most once per refresh; if the service throws, nothing is stored and the next
	 * call retries.
	 */
	private Map<String, Friend[]> tempFriendGroupMap = new HashMap<String, Friend[]>();
	/**
	 * Handler created with no arguments binds to the thread that built the adapter, so
	 * notifyDataSetChanged runs there whichever thread calls setUserStatus.
	 */
	private Handler messageHandler = new MessageHandler();
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	}
	/**
	 * Latest UserStatus per user uid; entries are only added or replaced, never removed.
	 */
	private HashMap<String, UserStatus> hashMap = new HashMap<String,UserStatus>();
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The tag is the Friend set by ContactViewHolder; a friend without a Contact never
			// changes the selection.
			Friend friend = (Friend)buttonView.getTag();
			if (friend.getContact() != null) {
				if (isChecked)
					contactData.addContact(friend.getContact());
				else
					contactData.removeContact(friend.getContact());
			}
		}
	};

	public ContactFriendAdapter(Context context, ISelectContactData contactData) {
		this.context = context;
		this.contactData = contactData;
		this.enableCheck = contactData != null;
	}

	/**
	 * Looked up on first use and kept for the adapter's lifetime.
	 */
	private ContactService getContactService() {
		if (contactService == null) {
			contactService = ClientManager.fromContext(context)
					.getClient().getContactService();
		}
		return contactService;
	}

	/**
	 * If the service throws, the cache stays null; the next call retries, and getGroupCount
	 * reports 0 meanwhile.
	 */
	private FriendGroup[] loadGroups() {
		try {
			if (tempFriendGroups == null)
				tempFriendGroups = getContactService().getFriendGroups();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tempFriendGroups;
	}

	private Friend[] loadFriends(String groupId) {
		try {
			if (!tempFriendGroupMap.containsKey(groupId)) {
				Friend[] friends = getContactService()
						.getFriendByGroup(groupId);
				tempFriendGroupMap.put(groupId, friends);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tempFriendGroupMap.get(groupId);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Dropping both caches before the base notify makes the list's follow-up queries fetch
		// fresh data.
		tempFriendGroups = null;
		tempFriendGroupMap.clear();
		super.notifyDataSetChanged();
	}
	
	/**
	 * userStatus must not be null. Each entry replaces any earlier status with the same uid, and
	 * the empty Message only wakes the handler.
	 */
	public void setUserStatus(UserStatus[] userStatus){
		for(int i=0;i<userStatus.length;i++){
			hashMap.put(userStatus[i].getUserUid(), userStatus[i]);
		}
		
		// Fake message to update ui of friend list;
		Message message = Message.obtain();
		messageHandler.sendMessage(message);
	}

	@Override
	public int getGroupCount() {
		FriendGroup[] array = loadGroups();
		return array == null ? 0 : array.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// groupPosition indexes the cached array, so it must be below getGroupCount.
		FriendGroup[] groups = loadGroups();
		Friend[] array = loadFriends(groups[groupPosition].getFriendGroupId());
		return array == null ? 0 : array.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return internalGetGroup(groupPosition);
	}

	private FriendGroup internalGetGroup(int groupPosition) {
		FriendGroup[] groups = loadGroups();
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return internalGetFriend(groupPosition, childPosition);
	}

	/**
	 * The cached group array is sorted in place on each call before indexing, so childPosition
	 * refers to the sorted order.
	 */
	private Friend internalGetFriend(int groupPosition, int childPosition) {		
		Friend[] friends = internalGetFriends(groupPosition);	
		insertSort(friends);
		return friends[childPosition];
	}
	
	/**
	 * Insertion sort in place, returning the same array. A friend moves ahead of its neighbour
	 * only when both have a status, its own is not Offline and the neighbour's is Offline, so
	 * UnKnown counts as not offline. Example: [Offline, Online, Offline] becomes [Online, Offline,
	 * Offline]. When either status is missing, the pair stays as is and the scan keeps moving left
	 * instead of breaking.
	 */
	public Friend[] insertSort(Friend[] args){
		UserStatus us1;
		UserStatus us2;
		Friend temp;
		for(int i = 1;i<args.length;i++){
			for(int j=i;j>0;j--){
				us1 = hashMap.get(args[j].getFriendUid());
				us2 = hashMap.get(args[j-1].getFriendUid());
                if(us1!=null && us2!=null){
                	UserStatus.StatusType st=us1.getStatusType();
        			UserStatus.StatusType st1=us2.getStatusType();
        			
        			if(!st.equals(UserStatus.StatusType.Offline) && st1.equals(UserStatus.StatusType.Offline)){
        				temp = args[j-1];
        				args[j-1]=args[j];
        				args[j]=temp;
        			}else{
        				break;
        			}
                }
			}
		}
		return args;
	}

	private Friend[] internalGetFriends(int groupPosition) {
		FriendGroup group = internalGetGroup(groupPosition);

		Friend[] friends =loadFriends(group.getFriendGroupId());
		return friends;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The cast comes before the multiply, so the product is computed in long; group 2, child 5
		// gives 2 × 2147483647 + 5 = 4294967299.
		return (long) Integer.MAX_VALUE * groupPosition + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private class GroupViewHolder {
		ImageView ivExpand;
		TextView tvName;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// Only a null convertView triggers inflation; any recycled group view is assumed to carry
		// a GroupViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.friend_list_group_item, null);

			holder = new GroupViewHolder();
			holder.ivExpand = (ImageView)convertView
					.findViewById(R.id.expand_image);
			holder.tvName = (TextView)convertView.findViewById(R.id.expand_name);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder)convertView.getTag();
		}
		
		FriendGroup group = internalGetGroup(groupPosition);
		Friend[] friends = internalGetFriends(groupPosition);
		holder.ivExpand.setBackgroundResource(isExpanded ? R.mipmap.navigation_expand
				: R.mipmap.navigation_collapse);
		// Formats the group name with a literal 0 and the group's friend count, for example "name
		// [0/3]".
		holder.tvName.setText(String.format("%s [%d/%d]", group.getGroupName(),
				0, friends == null ? 0 : friends.length));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Friend friend = internalGetFriend(groupPosition, childPosition);

		// With selection on, the box starts checked when the friend's contact is already in
		// contactData; with selection off, no listener is passed, so the box is hidden.
		return enableCheck ? ContactViewHolder.getView(context, convertView,
				friend, onCheckedChangeListener,
				friend.getContact() != null
						&& contactData.contain(friend.getContact())
				,hashMap.get(friend.getFriendUid())) : ContactViewHolder.getView(context,
				convertView, friend, null, false, hashMap.get(friend.getFriendUid()));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
