/*
 * Adds blob binding and binding clearing to the inherited reference calls.
 */
package com.eltevo.framework.db.interfaces;

public interface SQLiteProgram extends SQLiteClosable {
    public void bindBlob(int index, byte[] value);
    public void clearBindings();
}
