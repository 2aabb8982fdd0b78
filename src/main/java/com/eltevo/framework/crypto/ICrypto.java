/*
 * Joins the byte-array and string encrypt and decrypt contracts in one type.
 */
package com.eltevo.framework.crypto;

public interface ICrypto extends IStreamCrypto,IStringCrypto{

}
