/*
 * Callback taking an event name, an info string and a range string.
 */
package com.eltevo.saaswebview.boadcastReceiver;

/**
 * 自定义事件的接口
 *
 */

public interface OnEventUserDefinedListener {
    void onUserDefinedListener(String eventName, String info, String range);
}
