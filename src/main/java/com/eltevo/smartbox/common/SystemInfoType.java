/*
 * Two system info kinds: Custom and Update.
 */
package com.eltevo.smartbox.common;

public enum SystemInfoType {

	Custom,
	Update
}
