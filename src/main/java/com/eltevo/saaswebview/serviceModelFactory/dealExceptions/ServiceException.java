/*
 * Checked base exception that carries an integer code; the code is 0 unless a subclass calls the
 * protected setter, and callers read it through getCode.
 */
package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

/**
 * 对service调用时, 可能会产生的异常
 */
public class ServiceException extends Exception {

    public int getCode() {
        return code;
    }

    protected void setCode(int code) {
        this.code = code;
    }

    private int code;

    public ServiceException() {
        super();
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }
}
