/*
 * Implements IStreamCrypto, and each of the four methods returns null regardless of the buffer,
 * offset or count passed.
 */
package com.eltevo.framework.crypto;

public class RC4StreamCrypto implements IStreamCrypto {

	@Override
	public byte[] encrypt(byte[] buffer) {
		return null;
	}

	@Override
	public byte[] encrypt(byte[] buffer, int offset, int count) {
		return null;
	}

	@Override
	public byte[] decrypt(byte[] buffer) {
		return null;
	}

	@Override
	public byte[] decrypt(byte[] buffer, int offset, int count) {
		return null;
	}

}
