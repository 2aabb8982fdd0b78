/*
 * Adds nothing to NoScrollViewPager, so swipes stay off and pages change only from code.
 */
package com.eltevo.saasfiles.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文件管理首页的ViewPager，不能滑动
 */
public class CustomViewPager extends NoScrollViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
