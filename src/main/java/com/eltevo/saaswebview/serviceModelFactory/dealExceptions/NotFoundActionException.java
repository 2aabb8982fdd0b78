package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

public class NotFoundActionException extends ServiceException {
    /**
     * An instance field, not static. Field initialisers run before the constructor body, so
     * setCode already sees 2 here.
     */
    final int ERROR_CODE = 2;
    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public NotFoundActionException() {
        super();
        this.setCode(ERROR_CODE);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and a
     * detail message naming the missing action.
     *
     * @param action the action that was not found.
     */
    public NotFoundActionException(String action) {
        // Example: an action of "open" gives the message 没有找到指定的方法: open.
        super(String.format("没有找到指定的方法: %s", action));
        this.setCode(ERROR_CODE);
    }
}
