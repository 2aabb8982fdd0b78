/*
 * A location exception whose constructor replaces the parent's code 100 with code 102.
 */
package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

public class ClosedLocationServiceException extends LocationServiceException {
    //定位服务被关闭
    private final static int ERROR_CODE = 102;

    public ClosedLocationServiceException() {
        this.setCode(ERROR_CODE);
    }
}
