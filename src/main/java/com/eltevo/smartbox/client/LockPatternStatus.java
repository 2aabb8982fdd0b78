package com.eltevo.smartbox.client;

public class LockPatternStatus
{
	
	/**
	 * @param status
	 *            表示已经锁验证过
	 */
	static boolean status = false;
	

}
