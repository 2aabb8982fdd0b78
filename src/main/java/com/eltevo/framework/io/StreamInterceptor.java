/*
 * A pass-through interceptor that leaves data untouched; empty is one shared instance for streams
 * that need no processing.
 */
package com.eltevo.framework.io;

public class StreamInterceptor implements IStreamInterceptor {
    public static final IStreamInterceptor empty = new StreamInterceptor();

    @Override
    public void InterceptInputStream(byte[] bs, int off, int len) {
        ;
    }

    @Override
    public void InterceptOutputStream(byte[] bs, int off, int len) {
        ;
    }
}
