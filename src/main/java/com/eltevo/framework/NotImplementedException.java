package com.eltevo.framework;

/**
 * Represents a feature or class that is unfinished.
 */
public class NotImplementedException extends RuntimeException {
    /**
     * Unchecked, so methods that throw it need no throws clause.
     */
    public NotImplementedException() {
        super();
    }
    public NotImplementedException(final String exceptionMessage) {
        super(exceptionMessage);
    }
}
