package com.eltevo.framework.crypto;

/**
 * String counterpart of IStreamCrypto. ICrypto combines the two.
 */
public interface IStringCrypto {
	
	/**
	 * 加密指定字符串
	 * @param str
	 * @return
	 */
	String encrypt(String str);
	
	/**
	 * 解密指定字符串 
	 * @param str
	 * @return
	 */
	String decrypt(String str);
	
}
