/*
 * Counts bytes and never changes the buffer: each call adds len to the secretary's input or output
 * total, so the totals reflect what passed through this interceptor.
 */
package com.eltevo.framework.io;

/**
 * 统计经过拦截器的输入流和输出流的字节数。
 * StreamSizeSecretary secretary = interceptor.getSecretary();
 * secretary.getOutputStreamSize() 读取已写入的字节数。
 */
public class StreamSizeInterceptor implements IStreamInterceptor {
    private StreamSizeSecretary secretary = new StreamSizeSecretary();

    public StreamSizeSecretary getSecretary() {
        return secretary;
    }
    @Override
    public void InterceptInputStream(byte[] bs, int off, int len) {
        secretary.writeInputStreamAddSize(len);
    }

    @Override
    public void InterceptOutputStream(byte[] bs, int off, int len) {
        secretary.writeOutputStreamAddSize(len);
    }
}
