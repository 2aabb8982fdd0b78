/*
 * A read-only handle, shared by the strong and weak wrappers, that yields the held object.
 */
package com.eltevo.framework.ref;

public interface IReference<T> {
    T get();
}
