/*
 * Lazily creates one byte array per token and returns that same array on every later request.
 */
package com.eltevo.framework.io;

import java.util.HashMap;

public final class ByteBufferManager {
    /**
     * Keys match by token identity, because ByteBufferToken defines no equals or hashCode, so two
     * tokens of equal size get separate arrays.
     */
    private static HashMap<ByteBufferToken, byte[]> bufferMap = new HashMap<ByteBufferToken, byte[]>();

    public static synchronized byte[] getStreamBuffer(ByteBufferToken token) {
        byte[] buffer = bufferMap.get(token);
        if (buffer == null) {
            buffer = new byte[token.getSize()];
            bufferMap.put(token, buffer);
        }

        return buffer;
    }
}
