/*
 * Event payload that pairs a success flag with a LockConstants lock-type code. SaasLockActivity
 * posts it over EventBus with true after a gesture is set or a fingerprint matches.
 */
package com.eltevo.lock;

public class LockSuccessBean {
    private boolean isSuccess;
    private int whichLock;

    public LockSuccessBean(boolean isSuccess, int whichLock) {
        this.isSuccess = isSuccess;
        this.whichLock = whichLock;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getWhichLock() {
        return whichLock;
    }

    public void setWhichLock(int whichLock) {
        this.whichLock = whichLock;
    }
}
