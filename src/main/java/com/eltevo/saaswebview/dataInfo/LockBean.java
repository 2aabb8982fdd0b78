/*
 * Three independent flags for password, gesture and fingerprint unlock, each false until set.
 * Nothing here stops several from being true at once, so code reading this bean has to decide how
 * to combine them.
 */
package com.eltevo.saaswebview.dataInfo;

/**
 * h5页面需要进行解锁的方式
 */
public class LockBean {
    //文字解锁 isPassword
    private boolean isPassword;
    //手势解锁 isGesture
    private boolean isGesture;
    //指纹解锁 isFingerPrint
    private boolean isFingerPrint;

    public boolean isPassword() {
        return isPassword;
    }

    public void setPassword(boolean password) {
        isPassword = password;
    }

    public boolean isGesture() {
        return isGesture;
    }

    public void setGesture(boolean gesture) {
        isGesture = gesture;
    }

    public boolean isFingerPrint() {
        return isFingerPrint;
    }

    public void setFingerPrint(boolean fingerPrint) {
        isFingerPrint = fingerPrint;
    }
}
