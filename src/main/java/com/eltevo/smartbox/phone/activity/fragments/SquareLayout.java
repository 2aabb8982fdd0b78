package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.util.AttributeSet;

import com.eltevo.smartbox.phone.activity.HintRelativeLayout;

/**
 * Cell of the app grid: as tall as it is wide.
 */
public class SquareLayout extends HintRelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
