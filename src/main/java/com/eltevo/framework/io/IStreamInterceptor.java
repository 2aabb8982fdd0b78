package com.eltevo.framework.io;

/**
 * 流拦截器，对读写的数据块进行处理或转换。
 */
public interface IStreamInterceptor {
    /*
    InterceptReadStream
    */
    public void InterceptInputStream(byte[] bs, int off, int len);

    /**
     * InterceptWriteStream
     * 数据在调用方提供的bs中就地处理，链接起来的每个拦截器使用相同的buffer处理。
     */
    public void InterceptOutputStream(byte[] bs, int off, int len);
}
