/*
 * Since a group is itself an interceptor, it can stand wherever a single interceptor is expected.
 */
package com.eltevo.framework.io;

public interface IStreamInterceptorGroup extends IStreamInterceptor {
    public void addInterceptor(IStreamInterceptor interceptor);
    public void removeInterceptor(IStreamInterceptor interceptor);
    int size();
}
