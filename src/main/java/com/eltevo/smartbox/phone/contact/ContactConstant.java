/*
 * Category keys for which ContactAdapter skips fetching top-level groups.
 */
package com.eltevo.smartbox.phone.contact;

public class ContactConstant {
	public static final String CATEGORY_UNIT = "2$Unit";
	public static final String CATEGORY_GLOBLA = "1$Global";
}
