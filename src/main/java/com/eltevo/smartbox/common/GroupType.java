/*
 * Two constants classifying a group: Default or UserAdd.
 */
package com.eltevo.smartbox.common;

public enum GroupType {

	Default, 
	UserAdd
}
