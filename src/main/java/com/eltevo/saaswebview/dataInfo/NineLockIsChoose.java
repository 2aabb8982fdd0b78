/*
 * Carries a single isSuccess flag, false until setSuccess is called.
 */
package com.eltevo.saaswebview.dataInfo;

public class NineLockIsChoose {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
