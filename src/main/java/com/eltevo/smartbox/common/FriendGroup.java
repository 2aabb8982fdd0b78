/*
 * Describes a friend group by id, name, a GroupType value, owner uid and int sequence, each with a
 * has-flag that starts false. Setting a value sets its flag true first. The setHas* methods alter
 * only the flag, so presence and stored value can disagree after a caller clears a flag.
 */
package com.eltevo.smartbox.common;

public class FriendGroup implements java.io.Serializable {

    /**
     * Stays null until setFriendGroupId runs, and keeps its value if the flag is later cleared.
     */
    private java.lang.String friendGroupId;

    private java.lang.String groupName;

    /**
     * Null until setGroupType runs; a caller passing null still gets hasGroupType true.
     */
    private GroupType groupType;

    private java.lang.String ownerUid;

    /**
     * Primitive int, so it reads 0 when unset; check getHasSequence before trusting it.
     */
    private int sequence;

    private boolean hasFriendGroupId = false;

    private boolean hasGroupName = false;

    private boolean hasOwnerUid = false;

    private boolean hasGroupType = false;

    private boolean hasSequence = false;

    public java.lang.String getFriendGroupId() {
        return friendGroupId;
    }

    public java.lang.String getGroupName() {
        return groupName;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public boolean getHasFriendGroupId() {
        return hasFriendGroupId;
    }

    public boolean getHasGroupName() {
        return hasGroupName;
    }

    public boolean getHasGroupType() {
        return hasGroupType;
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

    public void setFriendGroupId(java.lang.String friendGroupId) {
        this.hasFriendGroupId = true;
        this.friendGroupId = friendGroupId;
    }

    public void setGroupName(java.lang.String groupName) {
        this.hasGroupName = true;
        this.groupName = groupName;
    }

    public void setGroupType(GroupType groupType) {
        this.hasGroupType = true;
        this.groupType = groupType;
    }

    public void setHasFriendGroupId(boolean hasFriendGroupId) {
        this.hasFriendGroupId = hasFriendGroupId;
    }

    public void setHasGroupName(boolean hasGroupName) {
        this.hasGroupName = hasGroupName;
    }

    /**
     * Passing true here with no prior setGroupType leaves getGroupType returning null.
     */
    public void setHasGroupType(boolean hasGroupType) {
        this.hasGroupType = hasGroupType;
    }

    public void setHasOwnerUid(boolean hasOwnerUid) {
        this.hasOwnerUid = hasOwnerUid;
    }

    public void setHasSequence(boolean hasSequence) {
        this.hasSequence = hasSequence;
    }

    /**
     * ownerUid is stored as given, with no check that it is non-empty.
     */
    public void setOwnerUid(java.lang.String ownerUid) {
        this.hasOwnerUid = true;
        this.ownerUid = ownerUid;
    }

    public void setSequence(int sequence) {
        this.hasSequence = true;
        this.sequence = sequence;
    }

}
