/*
 * Pages adapter items horizontally: each item gets a page as wide as this view, and the view
 * scrolls between pages. onMeasure sizes the view by the width-to-height ratio xyRatio and asks
 * the adapter for a child per item. onLayout, which relies on those children, places them and
 * scrolls to the target page. A drag scrolls the content directly and a fling adds a page offset;
 * on finger up a Scroller animates to the resulting page through computeScroll. onScrollChanged
 * keeps selectionPos on the page nearest the center and reports each change to the item-selected
 * listener.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 矩形的ViewFlipper，依据最大视图来设置当前视图的最大尺寸，但不影响其他视图的大小
 */
public class RectangleViewFlipper extends AdapterView {

    private Adapter adapter;
    /**
     * Width divided by height; it stays 0 until setXyRatio is called.
     */
    private float xyRatio = 0.0F;
    /**
     * Page whose center is nearest the current scroll position, kept up to date by
     * onScrollChanged.
     */
    private int selectionPos = 0;
    /**
     * Page that layout scrolls to and that snapping and setSelection aim for.
     */
    private int destSelectionPos = 0;
    /**
     * Filled by the measure pass and read by onLayout, so a layout must follow a measure made with
     * the same item count.
     */
    private View[] childViews;
    private Map<Integer, View> viewMap = new LinkedHashMap<Integer, View>();

    /**
     * The current and the target page are clamped to the items. The upper clamp comes first, so an
     * empty adapter first gives -1 and then the lower clamp restores 0.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {

            if (selectionPos >= getItemCount()) {
                selectionPos = getItemCount() - 1;
            }

            if (selectionPos < 0) {
                selectionPos = 0;
            }

            if (destSelectionPos >= getItemCount()) {
                destSelectionPos = getItemCount() - 1;
            }

            if (destSelectionPos < 0) {
                destSelectionPos = 0;
            }

            viewMap.clear();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Remeasures and redraws without touching either page position.
            viewMap.clear();
            requestLayout();
            invalidate();
        }
    };

    public RectangleViewFlipper(Context context) {
        super(context);
        initView(context);
    }

    public RectangleViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public float getXyRatio() {
        return xyRatio;
    }

    public void setXyRatio(float xyRatio) {
        // Negative ratios are rejected; zero is accepted.
        if (xyRatio < 0) {
            throw new RuntimeException("ration must great than 0");
        }
        this.xyRatio = xyRatio;
        invalidate();
    }

    private void initView(Context context) {
        // With long press disabled, a finger held still before dragging still produces onScroll.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * Each child is centered in its own page, and page i starts i widths to the right. With width
     * 400 and a 300 wide child, page 2 spans 850 to 1150. Uses the children built by the last
     * measure pass. With no items nothing is placed, scrolled or reported.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        if (scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        // Children are detached and re-added in index order on every pass, so child i is both at
        // index i and on page i.
        removeAllViewsInLayout();

        if (adapter != null && adapter.getCount() > 0) {
            int width = right - left;
            int height = bottom - top;

            for (int i = 0; i < adapter.getCount(); i++) {

                View childView = childViews[i];

                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                int widthOffset = (width - childWidth) / 2;
                int heightOffset = (height - childHeight) / 2;
                int xOffset = width * i;
                int cl = widthOffset + xOffset;
                int cr = childWidth + widthOffset + xOffset;
                int ct = heightOffset;
                int cb = childHeight + heightOffset;
                childView.layout(cl, ct, cr, cb);

                LayoutParams lp = childView.getLayoutParams();
                // Adapter views that have no params get fill-parent ones when they are added.
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT);
                }
                addViewInLayout(childView, i, lp);
            }

            // Once the children are placed, shows the target page by scrolling to it; the
            // listener gets the target page once per layout.
            scrollTo(destSelectionPos * getMeasuredWidth(), 0);
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getView(destSelectionPos),
                        destSelectionPos,
                        adapter.getItemId(destSelectionPos));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // At least one side must be bounded, because the other side is derived from xyRatio.
        if ((wMode == MeasureSpec.UNSPECIFIED)
                && (hMode == MeasureSpec.UNSPECIFIED)) {
            throw new IllegalArgumentException();
        }

        // With xyRatio 1.5 and a width of 600, the height becomes 400. When both sides are
        // bounded, the side that is too long is cut: 900 by 400 gives a width of 600, and 600 by
        // 500 gives a height of 400.
        if (hMode == MeasureSpec.UNSPECIFIED) {
            hSize = (int) (wSize / xyRatio);
        } else if (wMode == MeasureSpec.UNSPECIFIED) {
            wSize = (int) (hSize * xyRatio);
        } else {
            float whRatio = (float) wSize / hSize;
            if (whRatio >= xyRatio) {
                wSize = (int) (hSize * xyRatio);
            } else {
                hSize = (int) (wSize / xyRatio);
            }
        }

        // EXACTLY on either side fixes the final size to the box; otherwise the size is derived
        // from the children.
        if ((wMode == MeasureSpec.EXACTLY) || (hMode == MeasureSpec.EXACTLY)) {
            onInternalMeasure(wSize, hSize, MeasureSpec.EXACTLY);
        } else {
            onInternalMeasure(wSize, hSize, MeasureSpec.AT_MOST);
        }
    }

    private void onInternalMeasure(int widthSize, int heightSize, int mode) {
        int width = 0;
        int height = 0;

        if (adapter != null) {
            childViews = new View[getCount()];
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each child gets the box minus its own margins and this view's padding, capped by
                // any fixed size in its params, and is measured in the chosen mode.
                int cWidthSize = widthSize;
                int cHeightSize = heightSize;
                View childView = getView(i);
                childViews[i] = childView;
                LayoutParams lp = childView.getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    cWidthSize -= mlp.leftMargin + mlp.rightMargin;
                    cHeightSize -= mlp.topMargin + mlp.bottomMargin;
                }

                cWidthSize -= this.getPaddingLeft() + this.getPaddingRight();
                cHeightSize -= this.getPaddingTop() + this.getPaddingBottom();

                if (lp != null) {
                    if (lp.width >= 0) {
                        cWidthSize = Math.min(cWidthSize, lp.width);
                    }

                    if (lp.height >= 0) {
                        cHeightSize = Math.min(cHeightSize, lp.height);
                    }
                }

                childView.measure(MeasureSpec.makeMeasureSpec(cWidthSize, mode),
                        MeasureSpec.makeMeasureSpec(cHeightSize, mode));

                height = Math.max(childView.getMeasuredHeight(), height);
                width = Math.max(childView.getMeasuredWidth(), width);
            }

        }

        // Outside EXACTLY the size starts from the largest child. If its ratio is at least
        // xyRatio, the height comes from the available width; otherwise the width comes from the
        // available height. A 600 by 400 box with ratio 1.5 and a largest child of 300 by 100
        // (ratio 3) gives 300 by 400.
        if ((mode != MeasureSpec.EXACTLY) && (adapter != null)) {
            float whRatio = (float) width / height;
            if (whRatio >= xyRatio) {
                height = (int) (widthSize / xyRatio);
            } else {
                width = (int) (heightSize * xyRatio);
            }
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    private int getItemCount() {
        // Returns 0 without an adapter, so the clamps and guards that use it treat a missing
        // adapter as empty.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        // Asks the adapter for the view of the current page rather than returning the child placed
        // by onLayout.
        return getView(selectionPos);
    }

    private View getView(int pos) {
        // No recycled view is passed, so each call asks the adapter again; measuring,
        // getSelectedView and the listener calls all go through here.
        return adapter.getView(pos, null, this);

    }

    /**
     * Moves the observer to the new adapter and lays out again from page 0.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }

        viewMap.clear();
        selectionPos = 0;
        destSelectionPos = 0;

        requestLayout();
        invalidate();
    }

    /**
     * destSelectionPos is stored even when no animation starts, so the next layout scrolls
     * straight to it. A position outside the items is ignored.
     */
    @Override
    public void setSelection(int position) {

        if (position >= 0 && position < getCount() && position != selectionPos) {
            // An animation starts only when no scroll is running, and it starts from the current
            // selection's page: at a width of 400, moving from page 1 to page 3 scrolls from 400
            // to 1200.
            if (scroller.isFinished()) {
                int startX = getMeasuredWidth() * selectionPos;
                int stopX = getMeasuredWidth() * position;
                moveDistanceX(startX, stopX);
            }
        }
        if (position >= 0 && position < getCount()) {
            destSelectionPos = position;
        }
    }

    /**
     * Set once a drag has scrolled the content; the up handler snaps only when it is set, and
     * clears it.
     */
    private boolean isScroller = false;
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.OnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {

                    // The down event is also passed to the normal ViewGroup dispatch, so children
                    // still see the press.
                    RectangleViewFlipper.super.dispatchTouchEvent(e);
                    flyOffsetPos = 0;
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                                       float velocityX, float velocityY) {
                    boolean ret = false;
                    if (getItemCount() > 0) {
                        float absVelocityX = Math.abs(velocityX);
                        // Pages to add on release, with the sign opposite to the velocity and the
                        // size sqrt(|v|) / 35, cut to an int. A velocity of -4900 gives +2 (sqrt
                        // 70 / 35); a velocity of 1000 gives 0.
                        flyOffsetPos = -(int)
                                (velocityX / absVelocityX *
                                        (Math.sqrt(absVelocityX) / 35));
                        ret = true;
                    }
                    return ret;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                        float distanceX, float distanceY) {
                    boolean ret = false;
                    if (getItemCount() > 0) {
                        isScroller = true;

                        // On each drag step the children get a cancel copied from the first down
                        // event, so a press that turned into a drag does not click; the content
                        // then scrolls by the step's distance.
                        MotionEvent cancelMotionEvent = MotionEvent.obtain(e1);
                        cancelMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        RectangleViewFlipper.super.dispatchTouchEvent(cancelMotionEvent);
                        scrollBy((int) distanceX, 0);
                        ret = true;
                    }

                    return ret;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // The up event of a tap is passed to the children so they complete their
                    // click.
                    RectangleViewFlipper.super.dispatchTouchEvent(e);
                    return true;
                }
            });
    /**
     * Reset on each down, so a drag that ends without a fling snaps to the nearest page.
     */
    private int flyOffsetPos = 0;
    private Scroller scroller = new Scroller(getContext(), new DecelerateInterpolator(1.5f));

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;

        // touches are ignored while a scroll animation is running
        if (scroller.isFinished()) {
            gestureDetector.onTouchEvent(ev);
            // While no animation is running every event is consumed, and a snap happens only on
            // ACTION_UP after a drag.
            if(ev.getAction() == MotionEvent.ACTION_UP){
                onUpTouchEvent(ev);
            }
            ret = true;
        }
        return ret;
    }

    private void onUpTouchEvent(MotionEvent ev) {
        if(isScroller){
            isScroller = false;
            offsetX();
        }
    }

    private void offsetX() {
        int startX = getScrollX();
        // The target is the nearest page plus the fling offset, clamped to the items: nearest page
        // 2 with offset 2 and 3 items gives page 2. The animation starts from the actual scroll
        // position, not from a page boundary.
        int newPos = selectionPos + flyOffsetPos;
        if (newPos < 0) {
            newPos = 0;
        }

        if (newPos >= getItemCount()) {
            newPos = getItemCount() - 1;
        }


        destSelectionPos = newPos;
        int stopX = newPos * getMeasuredWidth();
        moveDistanceX(startX, stopX);
    }

    private void moveDistanceX(int startX, int stopX) {
        int distanceX = stopX - startX;
        float distanceDp = px2dp(Math.abs(distanceX), getContext());
        // The duration is 35 ms times the square root of the distance in dp: 400 px at density 2
        // gives 200.25 dp, about 495 ms.
        scroller.startScroll(startX, 0, distanceX, 0,
                (int) (Math.sqrt(distanceDp) * 35));
        scrollBy(0, 0);
        // Invalidating starts the computeScroll cycle that drives the animation.
        invalidate();
    }

    private float px2dp(int px, Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        // 0.5 is added to the pixels before dividing by the density.
        return (float) (px + 0.5) / metric.density;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The page whose center is nearest is (scrollX + half width) / width, so at a width of 400
        // a scrollX of 650 gives page 2; the listener fires only when the page changes.
        int halfWidth = getMeasuredWidth() / 2;
        int newPos = (halfWidth + l) / getMeasuredWidth();
        if (newPos < 0) {
            newPos = 0;
        }

        if (newPos >= getCount()) {
            newPos = getCount() - 1;
        }

        if (newPos != selectionPos) {
            selectionPos = newPos;
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getView(selectionPos),
                        selectionPos, adapter.getItemId(selectionPos));
            }
        }
    }

    @Override
    public void computeScroll() {

        if (scroller.computeScrollOffset()) {
            // scrollTo triggers onScrollChanged, so the selection follows the animation, and
            // invalidate asks for the next frame until the scroller finishes.
            scrollTo(scroller.getCurrX(), 0);

            invalidate();
        }
    }
}
