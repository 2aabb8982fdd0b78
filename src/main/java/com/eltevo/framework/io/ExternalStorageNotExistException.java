/*
 * It is unchecked, so storage checks can throw it without callers declaring it.
 */
package com.eltevo.framework.io;

public class ExternalStorageNotExistException extends RuntimeException {
    public ExternalStorageNotExistException(String detailMessage) {
        super(detailMessage);
    }
}
