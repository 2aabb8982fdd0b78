/*
 * Receives the display hint value that HintRelativeLayout passes on from the framework.
 */
package com.eltevo.smartbox.phone.activity;

public interface HintCallback {
	
	public void onDisplayHint(int nType);
}
