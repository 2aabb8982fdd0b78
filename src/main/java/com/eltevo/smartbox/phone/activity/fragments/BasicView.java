/*
 * A base LinearLayout that turns visibility changes into onVisible and onHide hooks for
 * subclasses, skipping the first time it becomes visible. It also keeps an isShowing flag that
 * only setShowing changes.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 主界面视图的基类，子Layout都继承该类
 */

public class BasicView extends LinearLayout {

    private boolean isFirstVisible = true;

    public BasicView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BasicView(Context context) {
        this(context, null);
    }

    private boolean isShowing=false;

    /**
     * 除第一次外，每次变为可见时调用
     */
    public  void  onVisible()                  {}

    public  void  onHide()                   {}


    /**
     * Android also calls this when an ancestor's visibility changes, so changedView may be a
     * parent. Each VISIBLE after the first calls onVisible, and INVISIBLE or GONE calls onHide.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (isFirstVisible) {             //第一次可见时跳过
                isFirstVisible=false;
            }
            else{
                onVisible();
            }
        } else if(visibility==INVISIBLE||visibility==GONE){                     //如果是不可见的话
            onHide();
        }
    }

    public void setShowing(boolean boolShow){
        isShowing = boolShow;
    }
    public boolean isShowing(){
        return isShowing;
    }

}
