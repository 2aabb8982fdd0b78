/*
 * A location exception whose constructor replaces the inherited code 100 with code 101.
 */
package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

public class CanNotGetLocationServiceException extends LocationServiceException {
    //定位失败
    private final static int ERROR_CODE = 101;

    public CanNotGetLocationServiceException() {
        this.setCode(ERROR_CODE);
    }
}
