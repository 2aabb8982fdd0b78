/*
 * Reference acquire and release calls that SQLiteProgram inherits.
 */
package com.eltevo.framework.db.interfaces;

public interface SQLiteClosable {
    public void acquireReference();
    public void releaseReference();
    public void releaseReferenceFromContainer();
}
