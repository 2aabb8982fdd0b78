/*
 * Defines the shared tag string for this service's log output.
 */
package com.eltevo.smartbox.service;

public class LogConstant {
	public final static String LogTag ="SmartBoxService";
}
