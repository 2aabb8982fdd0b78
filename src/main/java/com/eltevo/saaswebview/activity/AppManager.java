/*
 * Tracks open WebviewInfoActivity and DebugActivity pages in two static stacks behind a lazily
 * created singleton. All calls share those stacks. Popping a web page calls its close() before
 * removing it, and popping a debug page closes its toucher and then finishes it.
 */
package com.eltevo.saaswebview.activity;

import android.util.Log;

import java.util.Stack;

/**
 * app内部页面管理类 提供对应的入栈出栈功能 以及其他的比较复杂的功能(比如整回退杀掉所有弹窗)
 *
 */
public class AppManager {
    private static final String TAG = "AppManager";
    private static AppManager instance = null;
    private static Stack<WebviewInfoActivity> activityStack = new Stack<WebviewInfoActivity>();
    private static Stack<DebugActivity> activities = new Stack<DebugActivity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈-debug 用于需要debug的时候要入栈数据
     */
    public void pushDebugActivity(DebugActivity activity) {
        activities.add(activity);
    }

    /**
     * 出栈-debug
     */
    public void popDebugActivity() {
        // Does nothing when the debug stack is empty.
        if (activities.size() > 0) {
            DebugActivity debugActivity = activities.pop();
            debugActivity.closeToucher();
            debugActivity.finish();
        }
    }

    /**
     * 入栈
     */
    public void pushActivity(WebviewInfoActivity activity) {
        Log.e(TAG, "push stack activity:" + activity);
        activityStack.add(activity);
    }

    /**
     * 出栈
     */
    public void popActivity(WebviewInfoActivity activity) {
        if (activity != null) {
            activity.close();
            Log.e(TAG, "remove current activity:" + activity);
            activityStack.remove(activity);
        }
    }

    /**
     * 页面销毁时移出栈
     */
    public void removeActivity(WebviewInfoActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * 出栈第一个类型是popup的页面
     */
    public BaseActivity popUntilPopupActivity() {
        // Pops from the top, closing each page until it reaches one whose mode is "popup". That
        // page is taken off the stack but not closed, and is returned. Example: with bottom-to-top
        // [A popup, B, C], C and B are closed, and A is returned with the stack left empty. If
        // there is no popup, it returns null.
        WebviewInfoActivity currentActivity = null;
        while (!activityStack.empty()) {
            currentActivity = activityStack.pop();
            if ("popup".equals(currentActivity.getMode())) {
                break;
            }
            else{
                // 关闭并销毁
                popActivity(currentActivity);
                currentActivity = null;
            }
        }
        return currentActivity;
    }

    /**
     * 栈顶页面
     */
    public BaseActivity currentActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 出栈
     */
    public void popActivity() {
        // pop throws EmptyStackException on an empty stack. The null check only skips null
        // entries.
        WebviewInfoActivity activity = activityStack.pop();
        if (activity != null) {
            popActivity(activity);
        }
    }



}
