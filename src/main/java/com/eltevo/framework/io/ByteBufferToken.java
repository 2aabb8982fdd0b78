/*
 * The size is fixed at construction and exposed only through a getter, and a buffer built from a
 * token has exactly that length.
 */
package com.eltevo.framework.io;

/**
 * 作为ByteBufferManager中缓冲区的键，记录缓冲区的大小。
 */
public class ByteBufferToken {
   private int size;
   public ByteBufferToken(int size)
   {
       this.size = size;
   }

    public int getSize() {
        return size;
    }
}
