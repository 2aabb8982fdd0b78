/*
 * Carries a single success flag, false until setSuccess is called.
 */
package com.eltevo.saaswebview.dataInfo;

public class QuickLoginInfo {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
