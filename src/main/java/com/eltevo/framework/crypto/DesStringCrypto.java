/*
 * Both methods return null for any input string.
 */
package com.eltevo.framework.crypto;

public class DesStringCrypto implements IStringCrypto{

	@Override
	public String encrypt(String str) {
		return null;
	}

	@Override
	public String decrypt(String str) {
		return null;
	}
	
}
