/*
 * Transforms data in place with RC4StreamCrypto: reads are decrypted and writes are encrypted,
 * both through the single crypto instance held in the field.
 */
package com.eltevo.framework.io;

import com.eltevo.framework.crypto.RC4StreamCrypto;

public class StreamRC4CryptoInterceptor implements IStreamInterceptor {
    private RC4StreamCrypto crypto = new RC4StreamCrypto();
    @Override
    public void InterceptInputStream(byte[] bs, int off, int len) {
        crypto.decrypt(bs,off,len);
    }

    @Override
    public void InterceptOutputStream(byte[] bs, int off, int len) {
        crypto.encrypt(bs,off,len);
    }
}
