package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * App grid of AppsView that is as tall as all its rows, so that two grids scroll together in
 * their parent.
 */
public class AppsGridView extends GridView {

    public AppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
