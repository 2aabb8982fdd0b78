/*
 * Runs several interceptors over the same buffer in place, like a stack: reads go in insertion
 * order and writes go in reverse order.
 */
package com.eltevo.framework.io;

import java.util.LinkedList;

public class StreamInterceptorGroup implements IStreamInterceptorGroup {
    LinkedList<IStreamInterceptor> interceptors = new LinkedList<IStreamInterceptor>();

    @Override
    public void InterceptInputStream(byte[] bs, int off, int len) {
        for( int i = 0 ; i < interceptors.size() ; i++ ) {
            interceptors.get(i).InterceptInputStream(bs,off,len);
        }
    }

    @Override
    public void InterceptOutputStream(byte[] bs, int off, int len) {

        // Reverse order undoes the read order: with A added before B, a write runs B then A and a
        // read runs A then B, so paired transforms round-trip.
        for(int i = interceptors.size() - 1 ; i >= 0 ; i-- ) {
            interceptors.get(i).InterceptOutputStream(bs,off,len);
        }
    }

    @Override
    public void addInterceptor(IStreamInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public void removeInterceptor(IStreamInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    @Override
    public int size() {
        return interceptors.size();
    }
}
