/*
 * Base location exception: both constructors set code 100, and subclass constructors then
 * overwrite it after this constructor has run.
 */
package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

/**
 * 定位服务相关的异常
 */
public class LocationServiceException extends ServiceException {
    private final static int ERROR_CODE = 100;

    public LocationServiceException() {
        super();
        this.setCode(ERROR_CODE);
    }

    public LocationServiceException(String detailMessage) {
        super(detailMessage);
        this.setCode(ERROR_CODE);
    }
}
