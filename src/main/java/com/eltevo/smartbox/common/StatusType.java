/*
 * Six status values, starting with UnKnown and ending with DND.
 */
package com.eltevo.smartbox.common;

public enum StatusType {

    UnKnown,
	Free,
	Offline,
	Leave,
	Busy,
	DND
}
