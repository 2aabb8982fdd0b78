package com.eltevo.framework.crypto;

/**
 * Despite the name, every method takes and returns byte arrays, not streams.
 */
public interface IStreamCrypto {
	/**
	 * 加密指定流
	 * @param buffer
	 * @return
	 */
	byte[] encrypt(byte[] buffer);
	
	/**
	 * 加密指定流的部分内容
	 * @param buffer
	 * @param offset
	 * @param count
	 * @return
	 */
	byte[] encrypt(byte[] buffer,int offset,int count);
	
	/**
	 * 解密指定流
	 * @param buffer
	 * @return
	 */
	byte[] decrypt(byte[] buffer);
	
	/**
	 * 解密指定流的部分内容
	 * @param buffer
	 * @param offset
	 * @param count
	 * @return
	 */
	byte[] decrypt(byte[] buffer,int offset,int count);
}
