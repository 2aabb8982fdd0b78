/*
 * Three states; declared order fixes ordinals Ask 0, Accept 1, Reject 2.
 */
package com.eltevo.smartbox.common;

public enum FriendInviteType {

	 Ask, Accept, Reject;

}
