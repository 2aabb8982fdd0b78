/*
 * Both factory methods return null, and the key argument is never read.
 */
package com.eltevo.framework.crypto;

public class CryptoFactory {
	public static ICrypto makeCrypto(){
		return null;
		
	}
	
	public static ICrypto makeCrypto(String key){
		return null;
	}
}
