/*
 * Hosts TabViews in an inner horizontal row with equal weights and tracks which one is selected,
 * while the caller switches the content through OnTabViewSelectListener. Each added tab takes its
 * child index as its position. A click compares that position with currentPosition and reports
 * either a reselect or a change, then moves the checked state.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 此组件只支持模拟tab的作用，只负责处理点击事件和状态管理，切换内容部分由调用根据回调执行。
 *
 */
public class TabViewGroup extends LinearLayout {

    private LayoutParams mTabParams;
    private ArrayList<TabView> tabViews = new ArrayList<TabView>();
    private OnTabViewSelectListener onTabViewSelectListener;
    /** 当前被选中的TabView位置 **/
    private int currentPosition = 0;
    private boolean isInited = false;
    private LinearLayout mTabLayout;

    public TabViewGroup(Context context) {
        this(context, null);
    }

    public TabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnTabViewSelectListener(OnTabViewSelectListener onTabViewSelectListener) {
        this.onTabViewSelectListener = onTabViewSelectListener;
    }

    private void initView(Context context) {

        mTabLayout = new LinearLayout(context);
        mTabLayout.setBackgroundColor(Color.WHITE);
        mTabLayout.setOrientation(HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 splits the row evenly; the same params object is shared by every
        // tab.
        mTabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mTabParams.weight = 1;
    }

    public TabViewGroup addTabItem(final TabView tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With no listener set, a click neither notifies anyone nor moves the checked
                // state.
                if (onTabViewSelectListener != null) {
                    int position = tabView.getTabPosition();
                    if (currentPosition == position) {
                        onTabViewSelectListener.onTabViewReSelected(position);
                    } else {
                        // The listener is told first, with the new and previous positions, before
                        // the check marks and currentPosition change. For example, tapping tab 2
                        // while tab 0 is current calls (2, 0), checks tab 2 and unchecks tab 0.
                        onTabViewSelectListener.onTabViewSelectChange(position, currentPosition);
                        tabView.setCheck(true);
                        tabViews.get(currentPosition).setCheck(false);
                        currentPosition = position;
                    }

                }
            }
        });
        // The position equals the number of tabs already in the row, so the first tab gets 0 and
        // setTabPosition checks it.
        tabView.setTabPosition(mTabLayout.getChildCount());
        tabView.setLayoutParams(mTabParams);
        mTabLayout.addView(tabView);
        tabViews.add(tabView);
        return this;
    }

    public TabView getItem(int index) {
        // Returns null for an index at or past the end instead of throwing.
        return tabViews.size() <= index ? null : tabViews.get(index);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /** 用于点击TabView的监听 **/
    public interface OnTabViewSelectListener {
        public void onTabViewSelectChange(int currentPosition, int previousPosition);

        public void onTabViewReSelected(int position);
    }

}
