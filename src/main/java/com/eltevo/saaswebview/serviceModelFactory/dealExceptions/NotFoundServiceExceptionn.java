package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

/**
 * 没有找到对应的服务
 */
public class NotFoundServiceExceptionn extends ServiceException {
    /**
     * Callers reading getCode() can tell a missing service (1) from a missing action (2).
     */
    final int ERROR_CODE = 1;

    public NotFoundServiceExceptionn() {
        super();
        this.setCode(ERROR_CODE);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and a
     * detail message naming the missing service.
     *
     * @param service the service that was not found.
     */
    public NotFoundServiceExceptionn(String service) {
        super(String.format("没有找到指定的服务: %s", service));
        this.setCode(ERROR_CODE);
    }
}
