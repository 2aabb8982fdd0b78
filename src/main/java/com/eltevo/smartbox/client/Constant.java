/*
 * Holds a debug flag fixed to true and two string keys for group and contact result data.
 */
package com.eltevo.smartbox.client;

public class Constant
{
	public static final boolean IF_DEBUG = true;
	public static final String RESULT_DATA_GROUPS = "result.data.groups";
	public static final String RESULT_DATA_CONTACTS = "result.data.contacts";
}
