/*
 * Two flags, isSupport and isSet, each with a getter and setter and false until set.
 */
package com.eltevo.saaswebview.dataInfo;

public class FingerPrintInfo {
    private boolean isSupport;
    private boolean isSet;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public boolean isSet() {
        return isSet;
    }

    public void setSet(boolean set) {
        isSet = set;
    }
}
