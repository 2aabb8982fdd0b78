/*
 * Horizontal pager that lays its children side by side and moves between them by drag, fling or
 * snapToScreen, each page one layout width wide. Its own dispatchTouchEvent takes every touch,
 * scrolls the content itself and hands a tap to the children only when the finger lifts near where
 * it went down. Each scroll change, from a drag or from the Scroller animation driven by
 * computeScroll, updates which pages get display hints and reports the nearest page to the change
 * listener.
 */
package com.eltevo.smartbox.client.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.HashSet;
import java.util.Set;

public class MyScrollLayout extends ViewGroup {

	private static final String TAG = "ScrollLayout";
	private VelocityTracker velocityTracker;
	private int currentPos = 0;
	private int downPos;

	private float downX;
	private float downY;
	private float upX;
	private float upY;

	private float downScrollX;

	private Scroller scroller;
	private OnViewChangeListener mOnViewChangeListener;
	private boolean isMoving = false;
	private OnViewMoveListener mOnViewMoveListener;
	private Set<View> visualizationViews;

	private boolean isFisrtCallback = true;

	public MyScrollLayout(Context context) {
		super(context);
		init(context);
	}

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
	}

	/**
	 * Rearms the initial page report so the next layout sends it again.
	 */
	public void setIsFirstCallback() {
		this.isFisrtCallback = true;
	}

	/**
	 * Children are placed left to right at their measured sizes; after the first layout that has
	 * children, the page at currentPos is marked visible and reported with lastPos -1 and a null
	 * view.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		if (isFisrtCallback) {
			if (childCount > 0) {
				isFisrtCallback = false;
				View currentView = getChildAt(currentPos);
				currentView.dispatchDisplayHint(View.VISIBLE);
				visualizationViews = new HashSet<View>();
				visualizationViews.add(currentView);
				if (mOnViewChangeListener != null) {
					mOnViewChangeListener.OnViewChange(-1, null, currentPos,
							currentView);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Scrolling back to 0 first means newly added children start on the first page.
	 */
	@Override
	public void removeAllViews() {
		this.scrollTo(0, 0);
		super.removeAllViews();
	}

	public void snapToScreen(int currentPos) {
		if (this.currentPos != currentPos && (currentPos >= 0)
				&& currentPos < getChildCount()) {
			move(currentPos);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mOnViewMoveListener != null) {
			mOnViewMoveListener.onMove(l, t);
		}
		onVisualizationViewChange(l);
		onViewChange(l);

	}

	/**
	 * The left edge l picks the page shown, and any remainder means the next page is partly shown
	 * too. With width 800 and l 1200, pages 1 and 2 are visible; pages that came into view get
	 * VISIBLE and pages that left get INVISIBLE.
	 */
	private void onVisualizationViewChange(int l) {

		int viewIndex = l / getWidth();
		int wl = l % getWidth();

		Set<View> newVisualViews = new HashSet<View>();
		newVisualViews.add(getChildAt(viewIndex));
		if (wl != 0) {
			newVisualViews.add(getChildAt(viewIndex + 1));
		}

		Object[] objs = compareVisualizationViews(newVisualViews);

		@SuppressWarnings("unchecked")
		Set<View> vs = (Set<View>) objs[0];
		for (View view : vs) {
			if (view != null) {
				view.dispatchDisplayHint(View.VISIBLE);
			}
		}
		@SuppressWarnings("unchecked")
		Set<View> hs = (Set<View>) objs[1];
		for (View view : hs) {
			if (view != null) {
				view.dispatchDisplayHint(View.INVISIBLE);
			}
		}

		visualizationViews = newVisualViews;

	}

	/**
	 * Returns two sets, the views newly visible and the views no longer visible, found by removing
	 * from each the views present in both the old and new sets.
	 */
	private Object[] compareVisualizationViews(Set<View> newVisualViews) {
		Set<View> visualViews = new HashSet<View>(newVisualViews);
		Set<View> hiddenViews = new HashSet<View>(visualizationViews);

		for (View view1 : visualizationViews) {
			for (View view2 : newVisualViews) {
				if (view1 == view2) {
					visualViews.remove(view2);

					hiddenViews.remove(view2);
				}
			}
		}

		return new Object[] { visualViews, hiddenViews };
	}

	/**
	 * Rounds to the nearest page: with width 800 and l 1200, (400 + 1200) / 800 gives page 2, so
	 * the current page changes once a neighbour is more than half shown.
	 */
	private void onViewChange(int l) {
		int scrollPos = (getWidth() / 2 + l) / getWidth();
		if (currentPos != scrollPos) {

			int lastPos = currentPos;
			currentPos = scrollPos;
			View lastView = getChildAt(lastPos);
			View currentView = getChildAt(currentPos);
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(lastPos, lastView,
						currentPos, currentView);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * Always consumes the event. Children get the stored down event and the current one only when
	 * isItemClick holds, which happens only on ACTION_UP within 10 pixels of the down point, since
	 * upX and upY stay NaN until then.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		onDispatchTouchEvent(ev);
		if (isItemClick()) {
			super.dispatchTouchEvent(lastDownMe);
			super.dispatchTouchEvent(ev);
		}
		return true;
	}

	private boolean isItemClick() {
		if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
			return true;
		}
		return false;
	}

	private MotionEvent lastDownMe;

	private boolean onDispatchTouchEvent(MotionEvent event) {
		Log.i("txc", "onDispatchTouchEvent===");
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A touch during a running animation stops it and counts as a drag already under way,
			// so the 10 pixel slop does not apply.
			isMoving = !scroller.isFinished();
			if (isMoving) {
				scroller.abortAnimation();
			}

			downX = x;
			downY = y;
			downScrollX = getScrollX();
			downPos = currentPos;
			upX = Float.NaN;
			upY = Float.NaN;
			if (lastDownMe != null) {
				lastDownMe.recycle();
			}
			// A copy is kept for replay to the children on a tap; the previous copy is recycled
			// first.
			lastDownMe = MotionEvent.obtain(event);
			break;

		case MotionEvent.ACTION_MOVE:
			float scrollX = downScrollX + (downX - x);

			// Targets outside the first to last page fall back to the position at touch down, not
			// to the nearest edge.
			if (scrollX < 0 || scrollX > (getChildCount() - 1) * getWidth()) {
				scrollX = downScrollX;
			}

			// Crossing 10 pixels starts the drag and pulls the target 10 back toward the current
			// scroll so the page does not jump: from 0, a 15 pixel drag scrolls to 5.
			if (scrollX != downScrollX && !isMoving) {
				if (Math.abs(scrollX - downScrollX) > 10) {
					isMoving = true;
					if (scrollX > getScrollX()) {
						scrollX -= 10;
					} else {
						scrollX += 10;
					}
				}
			}

			if (isMoving) {
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				if (scrollX != getScrollX()) {
					scrollTo((int) scrollX, 0);
					velocityTracker.addMovement(event);
				}

			}
			break;

		case MotionEvent.ACTION_UP:
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				float xVelocity = velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				// Without a page change the view settles on currentPos, which onViewChange may
				// already have moved to the nearest page during the drag.
				if (!move(xVelocity, x)) {
					resetScroll();
				}
			} else if (isMoving) {
				resetScroll();
			}
			upX = x;
			upY = y;
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Counts from the page at touch down: a leftward velocity beyond 1000 pixels per second, or a
	 * drag over a third of the width, goes to the next page, and the mirrored case goes to the
	 * previous one. Returns false at either end or below both limits.
	 */
	private boolean move(float velocityX, float x) {
		if (isMoving) {
			if (velocityX < 0) {
				if (velocityX < -1000
						|| (getScrollX() - downScrollX) > getWidth() / 3) {
					if (downPos < (getChildCount() - 1)) {
						move(downPos + 1);
						return true;
					}
				}
			} else {
				if (velocityX > 1000 || (downScrollX - getScrollX()) > getWidth() / 3) {
					if (downPos > 0) {
						move(downPos - 1);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Animates to the page's left edge at 2.5 ms per pixel but no less than 650 ms: 800 pixels
	 * takes 2000 ms, 200 pixels takes 650.
	 */
	private void move(int currentPos) {
		int distanceX = currentPos * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, distanceX, 0,
				(int) Math.max(650, Math.abs(distanceX) * 2.5));
		invalidate();
	}

	private void resetScroll() {
		move(currentPos);
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	public void setOnViewMoveListener(OnViewMoveListener listener) {
		mOnViewMoveListener = listener;
	}

	/**
	 * Passes the hint only to the pages now visible, so pages out of view keep their INVISIBLE
	 * hint.
	 */
	@Override
	public void dispatchDisplayHint(int hint) {
		Log.i("txc", "dispatchDisplayHint--visualizationViews--111");

		if (visualizationViews != null) {
			for (View view : visualizationViews) {
				view.dispatchDisplayHint(hint);
				view.invalidate();
			}
		}
	}
}
