/*
 * Reports client errors with a code and two texts, reports result reasons, and decides whether an
 * activity may start.
 */
package com.eltevo.smartbox.aidl;

public interface ClientCallback {
    void onError(int code, String brief, String detailed);

    void onResult(int ResultReason);

    boolean onActivityStart();//直接调用此方法启动业务页面，若返回true即满足启动条件可以启动，false则不可启动
}
