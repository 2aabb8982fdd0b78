package com.eltevo.smartbox.aidl;

/**
 * onUpdateGroup delivers FriendGroup[], while onUpdateFriend delivers Friend[] despite its
 * parameter name. Both also carry keyId and isFriend.
 */
public interface FriendUpdateListener {

    /**
     * updateFriendGroup
     *
     * @param keyId keyId
     * @param isFriend isFriend
     * @param friendGroups friend g s
     */
    void onUpdateGroup(String keyId, boolean isFriend, FriendGroup[] friendGroups);

    /**
     * updateFriend
     *
     * @param userUid userUid
     * @param isFriend isFriend
     * @param keyId keyId
     * @param friendGroups friends
     */
    void onUpdateFriend(String userUid, boolean isFriend, String keyId, Friend[] friendGroups);

}
