/*
 * Keeps a client-side cache of friend groups, friends and their contacts, and keeps it in step
 * with asynchronous server requests. Each public action builds a request and sends it with a tag,
 * and requestHandler routes each reply by request type to a handler that reads that tag back. The
 * handler updates the FriendDataManager cache and then notifies every registered
 * FriendUpdateListener with an operation string and a success flag. The read methods answer from
 * the cache and send a request only when the cache holds nothing, so fresh data reaches callers
 * later through listener callbacks. Loading a group's friends starts a second request for the
 * contacts those friends lack, and sign-on clears the cache.
 */
package com.eltevo.smartbox.service.impl;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.FriendUpdateListener;
import com.eltevo.smartbox.common.ContactList;
import com.eltevo.smartbox.common.FriendList;
import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.conversion.TypeConversion;
import com.eltevo.smartbox.request.AddFriendGroupRequest;
import com.eltevo.smartbox.request.AddFriendsRequest;
import com.eltevo.smartbox.request.GetContactsByContactCodesRequest;
import com.eltevo.smartbox.request.GetFriendByGroupRequest;
import com.eltevo.smartbox.request.GetFriendGroupsRequest;
import com.eltevo.smartbox.request.ModFriendGroupRequest;
import com.eltevo.smartbox.request.MoveFriendsToGroup2Request;
import com.eltevo.smartbox.request.RemoveFriendGroupRequest;
import com.eltevo.smartbox.request.RemoveFriendsFromGroupRequest;
import com.eltevo.smartbox.request.RemoveFriendsRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.GetContactsByContactCodesResponse;
import com.eltevo.smartbox.response.GetFriendByGroupResponse;
import com.eltevo.smartbox.response.GetFriendGroupsResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.ServiceContext;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FriendService extends BaseService{
	/**
	 * The operation strings are passed to listeners and choose how the cache changes: ADD and
	 * UPDATE merge, DELETE removes, and RESET replaces a group's friends or the whole group list.
	 */
	public final static String OPERATOR_DELETE = "DELETE";
	public final static String OPERATOR_ADD = "ADD";
	public final static String OPERATOR_UPDATE = "UPDATE";
	public final static String OPERATOR_RESET = "RESET";
	
	/**
	 * A copy-on-write set lets a listener add or remove listeners during a notification loop
	 * without a ConcurrentModificationException, and it registers a listener added twice only
	 * once.
	 */
	private Set<FriendUpdateListener> friendUpdateListeners = new CopyOnWriteArraySet<FriendUpdateListener>();
	private FriendDataManager friendDataManager = new FriendDataManager();
	
	public FriendService(ServiceContext context) {
		super(context);
	}
	
	/**
	 * Clearing on sign-on drops data cached for the previous session, so the first reads after
	 * sign-on find nothing and send fresh requests.
	 */
	protected void onSignOn() {
		if (friendDataManager != null){
			friendDataManager.clear();
		}
	}
	
	protected void onSignOut() {
		
	}
	
	public void addFriendUpdateListener(FriendUpdateListener l){
		friendUpdateListeners.add(l);
	}
	
	public void removeFriendUpdateListener(FriendUpdateListener l){
		friendUpdateListeners.remove(l);
	}
	
	/**
	 * The result is built only from cached contacts, so a friend whose contact has not been stored
	 * yet is not returned here.
	 */
	public Friend[] getStoreFriends(){
		return friendDataManager.getAllFriends();
	}
	
	public Friend[] getFriendByGroup(String groupId){
		GetFriendByGroupRequest request = new GetFriendByGroupRequest();
		request.setGroupId(groupId);
		// A null result means the group's friends were never loaded, or its last friend was
		// removed, which deletes its map. Only then is the request sent, and this call still
		// returns null; listeners later receive RESET and then UPDATE for the group.
		Friend[] friends = friendDataManager.getFriends(groupId);
		if (friends == null){
			asyncSendReq(request,null,false,groupId);
		}
		return friends;
	}
	
	public void addFriendGroup(FriendGroup friendGroup){
		AddFriendGroupRequest request = new AddFriendGroupRequest();
		request.setFriendGroup(TypeConversion.toFriendGroup(friendGroup));
		// The caller's group object goes out as the tag, so the handler caches that same object
		// once the server accepts it; nothing is cached before success.
		asyncSendReq(request, null, false, friendGroup);
	}
	
	public void addFriends(String groupId,Friend[] friends){
		AddFriendsRequest request = new AddFriendsRequest();
		FriendList friendList = new FriendList();
		friendList.setFriend(TypeConversion.toFriend(friends));
		request.setFriendList(friendList);
		request.setGroupId(groupId);
		// The tag layout {groupId, friends} must match the indexes onAddFriendsRequestHandler
		// reads back.
		asyncSendReq(request,null,false,new Object[]{groupId,friends});
	}
	
	public void moveFriendsToGroup(String newGroupId,String oldGroupId,String[] friendIds){
		MoveFriendsToGroup2Request request = new MoveFriendsToGroup2Request();
		FriendUidList friendUidList = new FriendUidList();
		friendUidList.setFriendUid(friendIds);
		request.setFriendUidList(friendUidList);
		request.setNewGroupId(newGroupId);
		request.setOldGroupId(oldGroupId);
		// The tag layout {new group, old group, friend ids} must match the indexes
		// onMoveFriendsToGroup2RequestHandler reads back.
		asyncSendReq(request,null,false,new Object[]{newGroupId,oldGroupId,friendIds});
	}
	
	public void modifyFriendGroup(FriendGroup friendGroup){
		ModFriendGroupRequest request = new ModFriendGroupRequest();
		request.setFriendGroup(TypeConversion.toFriendGroup(friendGroup));
		asyncSendReq(request,null,false,friendGroup);
	}
	
	public void removeFriends(String[] friendIds){
		RemoveFriendsRequest request = new RemoveFriendsRequest();
		FriendUidList friendUidList = new FriendUidList();
		friendUidList.setFriendUid(friendIds);
		request.setFriendUidList(friendUidList);
		asyncSendReq(request,null,false,friendIds);
	}
	
	public void removeFriendGroup(String friendGroupId){
		RemoveFriendGroupRequest request = new RemoveFriendGroupRequest();
		request.setFriendGroupId(friendGroupId);
		asyncSendReq(request,null,false,friendGroupId);
	}
	public void removeFriendsFromeGroup(String groupId,String[] friendIds){
		RemoveFriendsFromGroupRequest request = new RemoveFriendsFromGroupRequest();
		FriendUidList friendUidList = new FriendUidList();
		friendUidList.setFriendUid(friendIds);
		request.setFriendUidList(friendUidList);
		request.setGroupId(groupId);
		asyncSendReq(request,null,false,new Object[]{groupId,friendIds});
	}
	
	public FriendGroup[] getFriendGroups(){
		GetFriendGroupsRequest request = new GetFriendGroupsRequest();
		FriendGroup[] friendGroups = friendDataManager.getAllGroup();
		// An empty cache sends a fetch and returns an empty array, so a group list that is really
		// empty on the server is requested again on every call.
		if (friendGroups.length == 0){
			asyncSendReq(request,null,false);
		}
		return friendGroups;
	}

	
	/**
	 * On success the operation is applied to the cache. Every listener is notified in both cases,
	 * and on failure groupID and friends are null. Puts are keyed by friend uid, so a repeated put
	 * overwrites an entry and does not duplicate it.
	 */
	private void onInternalUpdateFriend(String operation,boolean isSuccess,String groupID,Friend[] friends){
		if (isSuccess){
			if (operation.equals(OPERATOR_DELETE)){
				friendDataManager.removeFriend(groupID, friends);
			}else if (operation.equals(OPERATOR_ADD)){
				friendDataManager.putFriends(groupID, friends);
			}else if (operation.equals(OPERATOR_UPDATE)){
				friendDataManager.putFriends(groupID, friends);
			}else if (operation.equals(OPERATOR_RESET)){
				// The group's old friend map is dropped first, so friends the server no longer
				// returns disappear. putFriends rebuilds the map only if the group is already in
				// the groups map.
				friendDataManager.removeFriends(groupID);
				friendDataManager.putFriends(groupID, friends);
			}
		}
		for (FriendUpdateListener l : friendUpdateListeners){
			l.onUpdateFriend(operation, isSuccess, groupID, friends);
		}
	}
	
	/**
	 * On success the cache is changed and then all listeners are notified; on failure friendGroups
	 * is null.
	 */
	private void onInternalUpdateGroup(String operation,boolean isSuccess,FriendGroup[] friendGroups){
		if (isSuccess){
			if (operation.equals(OPERATOR_DELETE)){
				friendDataManager.removeGroups(friendGroups);
			}else if (operation.equals(OPERATOR_ADD)){
				friendDataManager.putGroups(friendGroups);
			}else if (operation.equals(OPERATOR_UPDATE)){
				friendDataManager.putGroups(friendGroups);
			}else if (operation.equals(OPERATOR_RESET)){
				friendDataManager.resetGroups(friendGroups);
			}
		}
		for (FriendUpdateListener l : friendUpdateListeners){
			l.onUpdateGroup(operation, isSuccess, friendGroups);
		}
	}
	
	private void onGetFriendByGroupRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		// RESET replaces the group's friends. The friends that arrive without a contact are then
		// collected, and their uids are sent in a contacts request tagged {groupId, those
		// friends}, and the contacts handler reads the groupId back from index 0. If every friend
		// already has a contact, the request still goes out with an empty id list.
		if (errorObj == 0){
			GetFriendByGroupRequest getFriendByGroupRequest = (GetFriendByGroupRequest)request;
			GetFriendByGroupResponse getFriendByGroupResponse = (GetFriendByGroupResponse)response;
			Friend[] friends = TypeConversion.toFriend(getFriendByGroupResponse.getFriendList().getFriend());
			onInternalUpdateFriend(OPERATOR_RESET,true,getFriendByGroupRequest.getGroupId(),friends);
			
			List<Friend> qfriends = new LinkedList<Friend>();
			for (int i = 0 ; i < friends.length;i++){
				Friend f = friends[i];
				if (f.getContact() == null){
					qfriends.add(f);
				}
			}
			
			String[] friendIds = new String[qfriends.size()];
			for (int i = 0; i < friendIds.length;i++){
				friendIds[i] = qfriends.get(i).getFriendUid();
			}
			
			GetContactsByContactCodesRequest getContactsByContactCodesRequest =
					new GetContactsByContactCodesRequest();
			FriendUidList friendUidList = new FriendUidList();
			friendUidList.setFriendUid(friendIds);
			getContactsByContactCodesRequest.setContactCodeList(friendUidList);
			
			asyncSendReq(getContactsByContactCodesRequest, null,false, new Object[]{tag,qfriends});
		}else{
			onInternalUpdateFriend(OPERATOR_RESET,false,null,null);
		}
	}
	
	private void onAddFriendGroupRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			FriendGroup friendGroup = (FriendGroup)tag;
			// A group created here is marked as user-added before it is cached.
			// onInternalUpdateGroup puts it again under the same id, which only overwrites the
			// entry.
			friendGroup.setGroupType(FriendGroup.GroupType.UserAdd);
			friendDataManager.putGroup(friendGroup);
			onInternalUpdateGroup(OPERATOR_ADD,true,new FriendGroup[]{friendGroup});
		}else{
			onInternalUpdateGroup(OPERATOR_ADD,false,null);
		}
	}
	
	private void onAddFriendsRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			Object[] objs = (Object[])tag;
			onInternalUpdateFriend(OPERATOR_ADD,true,(String)objs[0],(Friend[])objs[1]);
		}else{
			onInternalUpdateFriend(OPERATOR_ADD,false,null,null);
		}
	}
	
	private void onMoveFriendsToGroup2RequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			Object[] objects = (Object[])tag;
			String newGroupId = (String)objects[0];
			String oldGroupId = (String)objects[1];
			String[] friendIds = (String[])objects[2];
			// Example: moving "u1" from "g1" to "g2" takes u1 out of g1's map. If g1 was its only
			// group, u1 also loses its reverse entry and its cached contact. Listeners get DELETE
			// for g1, then u1 is put into g2 and they get ADD. The Friend objects come from the
			// cache, so ids not cached under the old group are not moved.
			Friend[] friends = friendDataManager.removeFriend(oldGroupId, friendIds);
			onInternalUpdateFriend(OPERATOR_DELETE, true, oldGroupId, friends);
			friendDataManager.putFriends(newGroupId, friends);
			onInternalUpdateFriend(OPERATOR_ADD, true, newGroupId, friends);
		}else{
			// A failed move reaches listeners as a failed UPDATE and not as DELETE or ADD.
			onInternalUpdateFriend(OPERATOR_UPDATE, false, null, null);
		}
	}
	
	private void onModFriendGroupRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			FriendGroup friendGroup = (FriendGroup)tag;
			friendDataManager.putGroup(friendGroup);
			onInternalUpdateGroup(OPERATOR_UPDATE,true,new FriendGroup[]{friendGroup});
		}else{
			onInternalUpdateGroup(OPERATOR_UPDATE,false,null);
		}
	}
	
	private void onRemoveFriendsRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			String[] friendIds = (String[])tag;
			// The friends are removed from every group and from the contact cache. The DELETE
			// notification carries a null group, and the repeated removal inside
			// onInternalUpdateFriend finds nothing left to remove.
			Friend[] friends = friendDataManager.removeFriends(friendIds);
			onInternalUpdateFriend(OPERATOR_DELETE,true,null,friends);
		}else{
			onInternalUpdateFriend(OPERATOR_DELETE,false,null,null);
		}
	}
	
	private void onRemoveFriendGroupRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			String groupId = (String)tag;
			FriendGroup friendGroup = friendDataManager.removeGroup(groupId);
			// Listeners always get an array, which is empty when the group was not in the cache.
			onInternalUpdateGroup(OPERATOR_DELETE,true,friendGroup == null ? new FriendGroup[0] : new FriendGroup[]{friendGroup});
		}else{
			onInternalUpdateGroup(OPERATOR_DELETE,false,null);
		}
	}
	
	private void onRemoveFriendsFromGroupRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			Object[] objs = (Object[])tag;
			String groupId = (String)objs[0];
			String[] friendIds = (String[])objs[1];
			Friend[] friends = friendDataManager.removeFriend(groupId, friendIds);
			onInternalUpdateFriend(OPERATOR_DELETE,true,groupId,friends);
		}else{
			onInternalUpdateFriend(OPERATOR_DELETE,false,null,null);
		}
	}
	
	
	private void onGetFriendGroupsRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			GetFriendGroupsResponse getFriendGroupsResponse =
					(GetFriendGroupsResponse) response;
			FriendGroup[] friendGroups = TypeConversion.toFriendGroup(getFriendGroupsResponse.getFriendGroupList().getFriendGroup());
			// The server list is merged and not reset, so cached groups missing from the reply are
			// kept. onInternalUpdateGroup then puts the same groups again.
			friendDataManager.putGroups(friendGroups);
			onInternalUpdateGroup(OPERATOR_ADD,true,friendGroups);
		}else{
			onInternalUpdateGroup(OPERATOR_ADD,false,null);
		}
	}
	private void onGetContactsByContactCodesRequestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag){
		if (errorObj == 0){
			Object[] objs = (Object[])tag;
			String groupId = (String)objs[0];
			GetContactsByContactCodesResponse getContactsByContactCodesResponse =
					(GetContactsByContactCodesResponse) response;
			ContactList contactList = getContactsByContactCodesResponse.getContactList();
			// A missing contact list still leads to the UPDATE notification. putContact stores a
			// contact only for a uid that already belongs to some group.
			if (contactList != null && contactList.getContact() != null){
				Contact[] contacts = TypeConversion.toContactForOld(contactList.getContact());
				friendDataManager.putContact(contacts);
			}
			// Listeners receive the whole group as getFriends rebuilds it with cached contacts
			// attached, and not only the friends that lacked a contact.
			onInternalUpdateFriend(OPERATOR_UPDATE,true,groupId,friendDataManager.getFriends(groupId));
		}else{
			onInternalUpdateFriend(OPERATOR_UPDATE,false,null,null);
			
		}
	}
	
	
	
	/**
	 * Replies are dispatched by request type. An errorObj of 0 means success in every handler, and
	 * replies to any other request type are ignored.
	 */
	protected void requestHandler(Request request, Response response,
			int errorObj, Object binder, Object tag) {
		if (request instanceof GetFriendByGroupRequest){
			onGetFriendByGroupRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof AddFriendGroupRequest){
			onAddFriendGroupRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof AddFriendsRequest){
			onAddFriendsRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof MoveFriendsToGroup2Request){
			onMoveFriendsToGroup2RequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof ModFriendGroupRequest){
			onModFriendGroupRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof RemoveFriendsRequest){
			onRemoveFriendsRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof RemoveFriendGroupRequest){
			onRemoveFriendGroupRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof RemoveFriendsFromGroupRequest){
			onRemoveFriendsFromGroupRequestHandler(request, response,
					errorObj, binder, tag);
		}else if (request instanceof GetFriendGroupsRequest){
			onGetFriendGroupsRequestHandler(request, response, errorObj, binder, tag);
		}else if (request instanceof GetContactsByContactCodesRequest){
			onGetContactsByContactCodesRequestHandler(request, response, errorObj, binder, tag);
		}
	}

	/**
	 * Four insertion-ordered indexes are kept in step: groups by id, group id to its friends by
	 * uid, friend uid to the ids of its groups, and contacts by friend uid. The methods that touch
	 * the maps hold the manager's lock.
	 */
	private class FriendDataManager
	{
		private Map<String,FriendGroup> groups = new LinkedHashMap<String, FriendGroup>();
		private Map<String,Map<String,Friend>> refGroupFriends = new LinkedHashMap<String,Map<String,Friend>>();
		/**
		 * A uid stays in this reverse index while it belongs to at least one group; each remover
		 * deletes the entry once its set becomes empty.
		 */
		private Map<String,Set<String>> refFriendGroups = new LinkedHashMap<String,Set<String>>();
		/**
		 * Contacts are cached only for uids present in refFriendGroups, and some removal paths
		 * drop them when a friend leaves its last group.
		 */
		private Map<String,Contact> contacts = new LinkedHashMap<String,Contact>();
		
		public synchronized void  clear(){
			groups.clear();
			refGroupFriends.clear();
			refFriendGroups.clear();
			contacts.clear();
		}
		
		public synchronized void resetGroups(FriendGroup[] groups){
			// Example: with {A, B} cached and {B, C} given, A is removed along with its friend
			// links, B is overwritten and C is added. Groups are matched by id. The groups to
			// remove are collected first, so the groups map is not changed while it is being
			// iterated.
			HashSet<FriendGroup> removeGroups = new HashSet<FriendGroup>();
			for (FriendGroup g1 : this.groups.values()){
				boolean isRemove = true;
				for (FriendGroup g2 : groups){
					if (g1.getFriendGroupId().equals(g2.getFriendGroupId())){
						isRemove = false;
						break;
					}
				}
				if (isRemove){
					removeGroups.add(g1);
				}
			}
			removeGroups(removeGroups.toArray(new FriendGroup[removeGroups.size()]));
			putGroups(groups);
		}
		
		public synchronized void putGroups(FriendGroup[] groups){
			for (FriendGroup g : groups){
				putGroup(g);
			}
		}
		public synchronized void putGroup(FriendGroup group){
			groups.put(group.getFriendGroupId(), group);
		}
		
		public synchronized void putFriends(String groupId,Friend[] friends){
			for (Friend f : friends){
				putFriend(groupId, f);
			}
		}
		
		/**
		 * A friend of an unknown group is not indexed, and then its contact is stored only if its
		 * uid is already in another group. Indexing comes before putContact so that the
		 * reverse-index check in putContact passes. A friend with no contact gets the cached
		 * contact set on it in place.
		 */
		public synchronized void putFriend(String groupId,Friend friend){
			if (groups.containsKey(groupId)){
				Map<String,Friend> friendIDs = refGroupFriends.get(groupId);
				if (friendIDs == null){
					friendIDs = new LinkedHashMap<String,Friend>();
					refGroupFriends.put(groupId, friendIDs);
				}
				friendIDs.put(friend.getFriendUid(), friend);
				
				Set<String> groupdIDs = refFriendGroups.get(friend.getFriendUid());
				if (groupdIDs == null){
					groupdIDs = new LinkedHashSet<String>();
					refFriendGroups.put(friend.getFriendUid(), groupdIDs);
				}
				groupdIDs.add(groupId);
			}
			if (friend.getContact() != null){
				putContact(friend.getContact());
			}else{
				Contact contact = contacts.get(friend.getFriendUid());
				if (contact != null){
					friend.setContact(contact);
				}
			}
		}
		
		public synchronized void putContact(Contact[] contacts){
			for (int i = 0; i < contacts.length;i++){
				putContact(contacts[i]);
			}
		}
		/**
		 * This method is not synchronized; it is reached only from synchronized callers that
		 * already hold the lock.
		 */
		private void putContact(Contact contact){
			if (refFriendGroups.containsKey(contact.getContactUid())){
				this.contacts.put(contact.getContactUid(), contact);
			}
		}
		
		public synchronized FriendGroup getGroup(String groupID){
			return groups.get(groupID);
		}
		
		public synchronized FriendGroup[] getAllGroup(){
			return groups.values().toArray(new FriendGroup[groups.size()]);
		}
		
		/**
		 * New Friend objects are built from the contact data on each call, so changing them does
		 * not touch the cached friends.
		 */
		public synchronized Friend[] getAllFriends(){
			Friend[] friends = new Friend[contacts.size()];
			int i = 0;
			for (Contact contact : contacts.values()){
				Friend friend = new Friend();
				friend.setFriendUid(contact.getContactUid());
				friend.setFriendUserName(contact.getFullName());
				friend.setContact(contact);
				friends[i++] = friend;
			}
			return friends;
		}
		
		/**
		 * The method returns null rather than an empty array when the group has no map, and
		 * getFriendByGroup treats that as not loaded. It overwrites each cached friend's contact
		 * with the cached one, which is null when none is cached.
		 */
		public synchronized Friend[] getFriends(String groupID){
			Map<String,Friend> friendMap = refGroupFriends.get(groupID);
			Friend[] friends = null;
			if (friendMap == null){
				friends = null;
			}else{
				friends = new Friend[friendMap.size()];
				int i = 0;
				for (Friend friend : friendMap.values()){
					friend.setContact(contacts.get(friend.getFriendUid()));
					friends[i++] = friend;
				}
			}
			return friends;
		}
		
		public synchronized void removeGroups(FriendGroup[] groups){
			for (FriendGroup g : groups){
				removeGroup(g.getFriendGroupId());
			}
		}
		
		/**
		 * The group's friends are unlinked from the reverse index, and the removed group is
		 * returned, or null if it was not cached. Contacts stay in the cache here even when a
		 * friend loses its last group.
		 */
		public synchronized FriendGroup removeGroup(String groupID){
			Map<String,Friend> friendMap = refGroupFriends.remove(groupID);
			if (friendMap != null){
				for (Friend f : friendMap.values()){
					Set<String> fGroupIds = refFriendGroups.get(f.getFriendUid());
					if (fGroupIds != null){
						fGroupIds.remove(groupID);
						if (fGroupIds.size() == 0){
							refFriendGroups.remove(f.getFriendUid());
						}
					}
				}
			}
			return groups.remove(groupID);
		}
		
		/**
		 * Unlike removeGroup, this keeps the group entry itself, and it returns null rather than
		 * an empty array when no friends were cached.
		 */
		public synchronized Friend[] removeFriends(String groupId){
			Friend[] friends = null;
			Map<String,Friend> friendMap = refGroupFriends.remove(groupId);
			if (friendMap != null){
				for (String friendId : friendMap.keySet()){
					Set<String> groups = refFriendGroups.get(friendId);
					if (groups != null){
						groups.remove(groupId);
						if (groups.size() == 0){
							refFriendGroups.remove(friendId);
						}
					}
				}
				friends = friendMap.values().toArray(new Friend[friendMap.size()]);
			}
			return friends;
		}
		
		/**
		 * Each id is removed from all its groups, a group map left empty is removed, and the
		 * contact is dropped every time. The results go into a HashSet, so friends that Friend's
		 * equality treats as the same appear once.
		 */
		public synchronized Friend[] removeFriends(String[] friendIDs){
			HashSet<Friend> friends = new HashSet<Friend>();
			for (String friendId : friendIDs){
				Set<String> groupdIds = refFriendGroups.remove(friendId);
				contacts.remove(friendId);
				if (groupdIds != null){
					for (String groudId : groupdIds){
						Map<String,Friend> friendMap = refGroupFriends.get(groudId);
						if (friendMap != null){
							Friend friend = friendMap.remove(friendId);
							if (friend != null){
								friends.add(friend);
								if (friendMap.size() == 0){
									refGroupFriends.remove(groudId);
								}
							}
						}
					}
				}
			}
			return friends.toArray(new Friend[friends.size()]);
		}
		
		/**
		 * The objects are turned into uids and the removed friends are discarded. The overload
		 * this calls does the locking.
		 */
		public void removeFriend(String groupID,Friend[] friends){
			String[] friendIDs = new String[friends.length];
			for (int i = 0 ; i < friendIDs.length;i++){
				friendIDs[i] = friends[i].getFriendUid();
			}
			removeFriend(groupID, friendIDs);
		}
		
		/**
		 * Example: if "u1" is in g1 and g2 and is removed from g1, it leaves g1's map, its reverse
		 * set becomes {g2} and its contact is kept. If g1 was its only group, both its reverse
		 * entry and its contact are removed. The reverse index is updated for every id, even when
		 * the group had no map.
		 */
		public synchronized Friend[] removeFriend(String groupID,String[] friendIDs){
			HashSet<Friend> resultFriends = new HashSet<Friend>();
			Map<String,Friend> friendMap = refGroupFriends.get(groupID);
			if (friendMap != null){
				for (String friend : friendIDs){
					Friend f = friendMap.remove(friend);
					if (f != null){
						resultFriends.add(f);
					}
				}
				if (friendMap.size() == 0){
					refGroupFriends.remove(groupID);
				}
			}
			
			for (String friendID : friendIDs){
				Set<String> groupIDs = refFriendGroups.get(friendID);
				if (groupIDs != null){
					groupIDs.remove(groupID);
					if (groupIDs.size() == 0){
						refFriendGroups.remove(friendID);
						contacts.remove(friendID);
					}
				}
			}
			return resultFriends.toArray(new Friend[resultFriends.size()]);
		}
	}
}
