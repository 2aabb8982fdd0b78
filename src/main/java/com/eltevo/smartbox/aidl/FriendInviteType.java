package com.eltevo.smartbox.aidl;

/**
 * The kinds of a friend invitation as the screens name them.
 */
public class FriendInviteType {
    public enum Type {
        Ask, Accept, Reject
    }
}
