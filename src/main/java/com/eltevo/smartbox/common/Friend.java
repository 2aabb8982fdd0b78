/*
 * Links an owner uid to a friend uid, with the friend's user name, a group id and an int sequence,
 * each paired with a has-flag. Value setters set the flag true and store the argument, including
 * null. The setHas* methods change only the flag, so a false flag may sit beside a stale value.
 */
package com.eltevo.smartbox.common;

public class Friend implements java.io.Serializable {

    private java.lang.String friendGroupId;

    private java.lang.String friendUid;

    private java.lang.String friendUserName;

    private java.lang.String ownerUid;

    /**
     * Defaults to 0; only hasSequence tells a stored 0 from no value.
     */
    private int sequence;

    private boolean hasFriendGroupId = false;

    private boolean hasOwnerUid = false;

    private boolean hasFriendUid = false;

    private boolean hasFriendUserName = false;

    /**
     * All five flags start false and are independent; setting one never affects another.
     */
    private boolean hasSequence = false;

    public java.lang.String getFriendGroupId() {
        return friendGroupId;
    }

    public java.lang.String getFriendUid() {
        return friendUid;
    }

    public java.lang.String getFriendUserName() {
        return friendUserName;
    }

    public boolean getHasFriendGroupId() {
        return hasFriendGroupId;
    }

    public boolean getHasFriendUid() {
        return hasFriendUid;
    }

    public boolean getHasFriendUserName() {
        return hasFriendUserName;
    }

    public boolean getHasOwnerUid() {
        return hasOwnerUid;
    }

    public boolean getHasSequence() {
        return hasSequence;
    }

    public java.lang.String getOwnerUid() {
        return ownerUid;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * The group id is kept as a plain string and is not checked against any group here.
     */
    public void setFriendGroupId(java.lang.String friendGroupId) {
        this.hasFriendGroupId = true;
        this.friendGroupId = friendGroupId;
    }

    public void setFriendUid(java.lang.String friendUid) {
        this.hasFriendUid = true;
        this.friendUid = friendUid;
    }

    public void setFriendUserName(java.lang.String friendUserName) {
        this.hasFriendUserName = true;
        this.friendUserName = friendUserName;
    }

    public void setHasFriendGroupId(boolean hasFriendGroupId) {
        this.hasFriendGroupId = hasFriendGroupId;
    }

    public void setHasFriendUid(boolean hasFriendUid) {
        this.hasFriendUid = hasFriendUid;
    }

    public void setHasFriendUserName(boolean hasFriendUserName) {
        this.hasFriendUserName = hasFriendUserName;
    }

    /**
     * Clearing the flag does not null ownerUid, so getOwnerUid still returns the earlier value.
     */
    public void setHasOwnerUid(boolean hasOwnerUid) {
        this.hasOwnerUid = hasOwnerUid;
    }

    public void setHasSequence(boolean hasSequence) {
        this.hasSequence = hasSequence;
    }

    public void setOwnerUid(java.lang.String ownerUid) {
        this.hasOwnerUid = true;
        this.ownerUid = ownerUid;
    }

    /**
     * No check on range or uniqueness; duplicates and negative values are stored as given.
     */
    public void setSequence(int sequence) {
        this.hasSequence = true;
        this.sequence = sequence;
    }

}
