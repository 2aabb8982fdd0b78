/*
 * Pins a header view over a ListView whose adapter implements PinnedHeaderAdapter. The header is
 * measured and laid out along with the list. configureHeaderView then asks the adapter for the
 * first visible row's state, lets the adapter fill the header, and raises it when it is pushed up.
 * dispatchDraw draws it last, so it sits above the rows. headerVisible carries the outcome from
 * layout to drawing.
 */
package com.eltevo.smartbox.phone.activity.view.navigatorView.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws the header of the first visible row's section on top of the list; the
 * adapter tells per position whether the header is gone (0), shown (1) or pushed up by the next
 * section (2).
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View headerView;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout gets the new header measured and placed before it is drawn.
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // The header is placed at the top first; configureHeaderView may then shift it upward.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Without a header view or a PinnedHeaderAdapter this returns at once, leaving headerVisible
     * as it was.
     */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        if (headerView == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        int top = 0;
        switch (pinned.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                return;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // When the first row's bottom rises above the header's height, the header moves up
                // by the difference; e.g. a 60px header over a row ending at 40 gets top -20.
                if (first != null && first.getBottom() < headerView.getHeight()) {
                    top = first.getBottom() - headerView.getHeight();
                }
                break;
            default:
                break;
        }
        // The alpha passed is always fully opaque.
        pinned.configurePinnedHeader(headerView, position, 255);
        // The header is laid out again only when its top actually moved.
        if (headerView.getTop() != top) {
            headerView.layout(0, top, headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        }
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
