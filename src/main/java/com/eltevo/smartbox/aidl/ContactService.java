package com.eltevo.smartbox.aidl;

/**
 * Most lookups come in pairs. The plain getter reads only the memory cache and returns the array
 * directly. The async variant takes a listener and returns a holder such as ContactGroupData,
 * which carries the array plus an isUpdating flag. Listeners report progress with the int scale -2
 * error, -1 start, 0 done, 1 updating. getContact is keyed by contactCode, while
 * asyncGetContactData, the icon methods and the friend methods are keyed by userUid, so the two
 * identifiers must not be mixed. addFriends takes Friend objects even though its parameter is
 * named userUids. removeFriends, removeFriendsFromeGroup and moveFriendsToGroup take plain uid
 * strings. moveFriendsToGroup needs both the source and the target group uid. The friend and group
 * changes return nothing; results arrive only through listeners registered with
 * addFriendUpdateListener. Each listener must be removed with removeFriendUpdateListener when its
 * owner goes away.
 */
public interface ContactService {

    /**
     * get all categorys in mem cache
     *
     * @return {@link ContactCategory[]}
     */
    ContactCategory[] getContactCategorys();

    /**
     * asyncGet all categorys from network(check mem cache first)
     *
     * @param contactCategoryUpdateListener
     *
     * @return {@link ContactCategoryData}
     */
    ContactCategoryData asyncGetContactCategorysData(ContactCategoryUpdateListener contactCategoryUpdateListener);

    /**
     * get groups in mem cache by categoryId
     *
     * @param categoryUid
     *
     * @return {@link ContactGroup[]}
     */
    ContactGroup[] getContactGroupsByCategory(String categoryUid);

    /**
     * asyncGet group list from network by category id(check mem cache first)
     *
     * @param categoryUid           categoryId
     * @param contactGroupUpdateListener callback interface
     * @return {@link ContactGroupData}
     */
    ContactGroupData asyncGetContactGroupsByCategoryData(String categoryUid, ContactGroupUpdateListener contactGroupUpdateListener);

    /**
     * get groups from mem cache.
     *
     * @param groupUid parent group uid
     * @return {@link ContactGroup[]}
     */
    ContactGroup[] getContactGroupsByParentGroup(String groupUid);

    /**
     * asyncGet groups by parent group uid
     *
     * @param groupUid              parent group uid
     * @param contactGroupUpdateListener callback interface
     * @return {@link ContactGroupData}
     */
    ContactGroupData asyncGetContactGroupsByParentGroupData(String groupUid, ContactGroupUpdateListener contactGroupUpdateListener);

    /**
     * get contacts in mem cache by groupId
     *
     * @param groupUid parent group uid
     * @return {@link Contact[]}
     */
    Contact[] getContacts(String groupUid);

    /**
     * asyncGet contact list from network or memory cache by groupId
     *
     * @param groupUid              parent group uid
     * @param contactUpdateListener callback interface
     * @return {@link ContactsData}
     */
    ContactsData asyncGetContactsData(String groupUid, ContactUpdateListener contactUpdateListener);

    /**
     * query contacts by queryparams
     *
     * @param queryParam queryparam
     * @param retCount   return record count
     * @return {@link Contact[]}
     */
    Contact[] queryContact(String queryParam, int retCount);

    /**
     * asyncQuery contacts from network /mem cache by queryparam
     *
     * @param queryParam            query paramater
     * @param retCount              return record count
     * @param contactUpdateListener callback interface
     * @return {@link ContactsData}
     */
    ContactsData asyncQueryContactData(String queryParam, int retCount, ContactUpdateListener contactUpdateListener);

    /**
     * get contact in mem cache by contactcode list
     *
     * @param contactCodes contact code list
     * @return {@link Contact[]}
     */
    Contact[] getContactsByContactCodes(String[] contactCodes);

    /**
     * asyncGet contact list from network or mem cache by contactcode list
     *
     * @param contactCodes          contactcode list
     * @param contactUpdateListener callback interface
     * @return {@link ContactsData}
     */
    ContactsData asyncGetContactsByContactCodesData(String[] contactCodes, ContactUpdateListener contactUpdateListener);

    /**
     * asyncGet contact details from network (check mem cache first)
     *
     * @param userUid       contact uid
     * @param updateListener callback interface
     * @return {@link ContactData}
     */
    ContactData asyncGetContactData(String userUid, ContactUpdateListener updateListener);

    /**
     * get contact details
     *
     * @param contactCode   contact code
     * @return {@link Contact}
     */
    Contact getContact(String contactCode);

    /**
     * get contact face picture
     *
     * @param userUid contact uid
     * @param updateListener callback interface
     * @return byte[]
     */
    byte[] asyncGetIcon(String userUid, IconUpdateListener updateListener);

    /**
     * get contact face picture
     *
     * @param userUid contact uid
     * @return byte[]
     */
    byte[] getIconBytes(String userUid);

    /**
     * get using contact face picture
     *
     * @param userUid contact uid
     * @return byte[]
     */
    byte[] getUsingIconBytes(String userUid);

    /**
     * get friends from mem cache
     *
     * @return {@link Friend[]}
     */
    Friend[] getStoreFriends();

    /**
     * get friend groups
     *
     * @return {@link FriendGroup[]}
     */
    FriendGroup[] getFriendGroups();

    /**
     * getFriendByGroup
     *
     * @param userGroupId userGroupId
     * @return friends
     */
    Friend[] getFriendByGroup(String userGroupId);

    /**
     * add Friend UpdateListener
     *
     * @param updateListener f update listener
     */
    void addFriendUpdateListener(FriendUpdateListener updateListener);

    /**
     * remove Friend UpdateListener
     *
     * @param updateListener f update listener
     */
    void removeFriendUpdateListener(FriendUpdateListener updateListener);

    /**
     * async get f online status
     *
     * @param uids uids
     */
    void asyncGetUserStatus(String[] uids,UserStatusListener listener);

    /**
     * add a new group to contacts
     *
     * @param friendGroup f g e
     */
    void addFriendGroup(FriendGroup friendGroup);

    /**
     * remove a f g
     *
     * @param deleteGroupId delete g uid
     *
     */
    void removeFriendGroup(String deleteGroupId);

    /**
     * modify f g e
     *
     * @param friendGroup f g e
     */
    void modifyFriendGroup(FriendGroup friendGroup);

    /**
     * move f's to group
     * 
     * @param targetGroupUid target g uid
     * @param userUids user uids
     */
    void moveFriendsToGroup(String sourceGroupUid, String targetGroupUid, String[] userUids);

    /**
     *
     * remove f f g
     *
     * @param userGroupId user g uid
     * @param userUids    user uids
     */
    void removeFriendsFromeGroup(String userGroupId, String[] userUids);

    /**
     * remove f's
     *
     * @param userUids user uids
     */
    void removeFriends(String[] userUids);

    /**
     * add f's to g
     *
     * @param userGroupId user g uid
     * @param userUids user uids
     */
    void addFriends(String userGroupId, Friend[] userUids);

    /**
     * change sign
     *
     * @param signature signature
     */
    void changeSignatrue(String signature);

    /**
     * change user info
     *
     * @param extPhone        ext phone
     * @param fax             fax
     * @param mobilePhone     mobile phone
     * @param userOfficePhone office phone
     * @param officeRoom      office room
     */
    void changeUserInfo(String extPhone, String fax,String mobilePhone,String userOfficePhone,String officeRoom);

}
