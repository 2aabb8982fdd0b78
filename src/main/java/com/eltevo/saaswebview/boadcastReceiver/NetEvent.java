/*
 * Callback that receives the integer network state after each connectivity change.
 */
package com.eltevo.saaswebview.boadcastReceiver;

/**
 * 网络状态改变时的接口
 *
 */

public interface NetEvent {
    public void onNetChange(int netMobile);
}
