/*
 * Base for the panels of the group selection screen: each subclass keeps the main view it belongs
 * to and that view's context.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact.group;

import android.content.Context;

/**
 * 抽象选择组界面.
 */
public abstract class AbstractSelectGroupView {
    protected final String TAG = "View";
    protected final String POINT = "........................";
    /** 主页面. */
    protected SelectGroupMainView selectGroupView = null;
    /** 上下文. */
    protected Context context = null;

    /**
     * 构造函数.
     * 
     * @param selectGroupMainView
     *            主界面
     */
    protected AbstractSelectGroupView(SelectGroupMainView selectGroupMainView) {
        // The main view's context is read here, so a null argument throws NullPointerException.
        this.context = selectGroupMainView.context;
        this.selectGroupView = selectGroupMainView;
    }
}
