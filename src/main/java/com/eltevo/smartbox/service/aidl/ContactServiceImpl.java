/*
 * Offers address book, friend and status operations through one ContactService by forwarding each
 * call to one of three helper services built from the application's ServiceContext. Address book
 * calls cover contacts, categories, groups, the user's own details and icons. Friend calls cover
 * friend groups, membership and update listeners, and status calls cover user status lookups. No
 * state is held here beyond the three helpers, so every result is the one that helper returns.
 */
package com.eltevo.smartbox.service.aidl;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactData;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.ContactUpdateListener;
import com.eltevo.smartbox.aidl.ContactsData;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.FriendUpdateListener;
import com.eltevo.smartbox.aidl.IconUpdateListener;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.service.ServiceContext;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.service.impl.AddressBookService;
import com.eltevo.smartbox.service.impl.FriendService;
import com.eltevo.smartbox.service.impl.StatusService;

public class ContactServiceImpl implements ContactService {

    private FriendService friendService;

    private StatusService statusService;

    private AddressBookService addressBookService;

    /**
     * All three helpers share one ServiceContext taken from the application singleton, so that
     * application must be set up before this is constructed.
     */
    public ContactServiceImpl() {
        ServiceContext context = SmartBoxApplication.getServiceApplication().getServiceContext();
        
        addressBookService = new AddressBookService(context);

 
        friendService = new FriendService(context);

        statusService = new StatusService(context);

    }

    @Override
    public Contact getContact(String contactUUID) {
        // The synchronous lookups below return the address book service's result as is, including
        // what it returns when nothing matches.
        return addressBookService.getContact(contactUUID);
    }

    @Override
    public ContactCategory[] getContactCategorys() {
        return addressBookService.getContactCategorys();
    }

    @Override
    public ContactGroup[] getContactGroupsByCategory(String categoryId) {
        return addressBookService.getContactGroupsByCategory(categoryId);
    }

    @Override
    public ContactGroup[] getContactGroupsByParentGroup(String parentGroupId) {
        return addressBookService.getContactGroupsByParentGroup(parentGroupId);
    }

    @Override
    public Contact[] getContacts(String groupId) {
        return addressBookService.getContacts(groupId);
    }

    @Override
    public Contact[] getContactsByContactCodes(String[] contactCodes) {
        return addressBookService.getContactsByContactCodes(contactCodes);
    }

    /**
     * query and queryCount are passed through unchanged.
     */
    @Override
    public Contact[] queryContact(String query, int queryCount) {
        return addressBookService.queryContact(query, queryCount);
    }

    /**
     * The async variants hand the listener to the address book service with the request and return
     * the data object that service returns for the call.
     */
    @Override
    public ContactData asyncGetContactData(String contactUUID, ContactUpdateListener contactUpdateListener) {
        return addressBookService.asyncGetContactData(contactUUID, contactUpdateListener);
    }

    @Override
    public ContactCategoryData asyncGetContactCategorysData(ContactCategoryUpdateListener contactCategoryUpdateListener) {
        return addressBookService.asyncGetContactCategorysData(contactCategoryUpdateListener);
    }

    @Override
    public ContactGroupData asyncGetContactGroupsByCategoryData(String categoryId, ContactGroupUpdateListener contactGroupUpdateListener) {
        return addressBookService.asyncGetContactGroupsByCategoryData(categoryId, contactGroupUpdateListener);
    }

    @Override
    public ContactGroupData asyncGetContactGroupsByParentGroupData(String parentGroupId, ContactGroupUpdateListener contactGroupUpdateListener) {
        return addressBookService.asyncGetContactGroupsByParentGroupData(parentGroupId, contactGroupUpdateListener);
    }

    @Override
    public ContactsData asyncGetContactsData(String groupId, ContactUpdateListener contactUpdateListener) {
        return addressBookService.asyncGetContactsData(groupId, contactUpdateListener);
    }

    @Override
    public ContactsData asyncGetContactsByContactCodesData(String[] contactCodes, ContactUpdateListener contactUpdateListener) {
        return addressBookService.asyncGetContactsByContactCodesData(contactCodes, contactUpdateListener);
    }

    @Override
    public ContactsData asyncQueryContactData(String query, int queryCount,
            ContactUpdateListener contactUpdateListener) {
        return addressBookService.asyncQueryContactData(query, queryCount, contactUpdateListener);
    }

    /**
     * Registrations are held by friendService, not here, so an add and its later remove must go
     * through the same ContactServiceImpl instance to reach the same friendService.
     */
    @Override
    public void addFriendUpdateListener(FriendUpdateListener friendUpdateListener) {
        friendService.addFriendUpdateListener(friendUpdateListener);
    }

    @Override
    public void removeFriendUpdateListener(FriendUpdateListener friendUpdateListener) {
        friendService.removeFriendUpdateListener(friendUpdateListener);
    }

    @Override
    public Friend[] getStoreFriends() {
        return friendService.getStoreFriends();
    }

    @Override
    public Friend[] getFriendByGroup(String groupId) {
        return friendService.getFriendByGroup(groupId);
    }

    @Override
    public FriendGroup[] getFriendGroups() {
        return friendService.getFriendGroups();
    }

    /**
     * The friend mutations below return nothing, so any outcome is only visible through
     * friendService and its update listeners.
     */
    @Override
    public void addFriendGroup(FriendGroup friendGroup) {
        friendService.addFriendGroup(friendGroup);
    }

    @Override
    public void addFriends(String groupId, Friend[] friends) {
        friendService.addFriends(groupId, friends);
    }

    @Override
    public void modifyFriendGroup(FriendGroup friendGroup) {
        friendService.modifyFriendGroup(friendGroup);
    }

    @Override
    public void moveFriendsToGroup(String oldGroupId, String newGroupId, String[] friendIds) {
        friendService.moveFriendsToGroup(newGroupId, oldGroupId, friendIds);
    }

    @Override
    public void removeFriends(String[] friendCodes) {
        friendService.removeFriends(friendCodes);
    }

    @Override
    public void removeFriendGroup(String friendGroupId) {
        friendService.removeFriendGroup(friendGroupId);
    }

    @Override
    public void removeFriendsFromeGroup(String groupId, String[] friendCodes) {
        friendService.removeFriendsFromeGroup(groupId, friendCodes);
    }

    @Override
    public void asyncGetUserStatus(String[] userUids, UserStatusListener listener) {
        statusService.asyncGetUserStatus(userUids, listener);
    }

	@Override
	public void changeSignatrue(String signature) {
		// Forwards to the capital-C ChangeSignature method of the address book service.
		addressBookService.ChangeSignature(signature);
		
	}

	@Override
	public void changeUserInfo(String extPhone, String fax,
			String mobilePhone, String userOfficePhone, String officeRoom) {
		// The five fields are passed in the same order they are received.
		addressBookService.changeUserInfo(extPhone, fax, mobilePhone, userOfficePhone, officeRoom);
		
		
	}

	@Override
	public byte[] getIconBytes(String iconKey) {
		// Forwards to getIcon, not to a method of the same name.
		return addressBookService.getIcon(iconKey);
	}

	@Override
	public byte[] getUsingIconBytes(String iconKey) {
		return addressBookService.getUsingIconBytes(iconKey);
	}

	@Override
	public byte[] asyncGetIcon(String iconCode, IconUpdateListener l) {
		// Returns the bytes the address book service gives back at once, with the listener passed
		// along for that icon code.
		return addressBookService.asyncGetIcon(iconCode, l);
	}




}
