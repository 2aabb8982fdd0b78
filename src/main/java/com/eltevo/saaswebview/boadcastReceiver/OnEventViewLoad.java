/*
 * Callback that is given one string describing how the current view was loaded.
 */
package com.eltevo.saaswebview.boadcastReceiver;

/**
 * 判断当前界面是WebView加载的还是Native加载的的接口
 *
 */

public interface OnEventViewLoad {
    void isViewLoad(String load);
}
