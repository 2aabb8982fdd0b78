/*
 * Shows adapter-supplied pages side by side, each exactly as wide as the control, and moves
 * between them by scrolling the whole container horizontally. During measure, the pages within one
 * position of the selection are kept in viewMap, and pages further away are detached and pooled in
 * removeViews so the adapter can reuse their views; onLayout then places page i at i times the
 * width. Touch events go from dispatchTouchEvent to a GestureDetector whose listener first
 * forwards them to the children and drags the container only when the child did not move. A fling
 * or finger-up calls scrollNearView, which updates the selection and starts the Scroller;
 * computeScroll plays the animation frame by frame.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 横向分页滚动的视图控件
 */
public class ViewScroller extends AdapterView {
	/** 当前选中views的位置. */
	private int selectedViewPos = 0;
	/** 用来回收的view */
	private List<ViewInfo> removeViews = new LinkedList<ViewInfo>();
	/** 缓存的views */
	private Map<Integer, ViewInfo> viewMap = new HashMap<Integer, ViewInfo>(5);
	/** 滚动控制工具. */
	private Scroller scroller;
	/** 手势探测 */
	private GestureDetector gestureDetector;
	/** 适配器. */
	private Adapter viewAdapter;
	private int lastWidthMeasureSpec;   
    private int lastHeightMeasureSpec; 
    /**
     * Cleared in onDown and set when a drag is not taken as paging; while true, dispatchTouchEvent
     * forwards the ACTION_UP to the children so they can finish their own gesture.
     */
    public boolean isItemMove = false;

	public ViewScroller(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);
		init(context);
	}

	public ViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewScroller(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化组件
	 * 
	 * @param context
	 *            上下文
	 */
	private void init(Context context) {
		this.scroller = new Scroller(context);
		this.gestureDetector = new GestureDetector(gestureListener);
	}
	
	/**
	 * Swaps in a listener that passes down, tap and scroll events to the children and never
	 * scrolls the container or pages on fling.
	 */
	public void cancelGesture() {
		this.gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener(){
			/** 触摸状态 无操作 */
			private int touchState = 0;
			/** view放生偏移 */
			private int offsetX = 0;

			public boolean onDown(MotionEvent e) {
				onDispatchTouchEvent(e);
				return true;
			}
			
			public void onShowPress(MotionEvent e) {}
			
			public boolean onSingleTapUp(MotionEvent e) {
				onDispatchTouchEvent(e);
				return true;
			}
			
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				if (touchState == 0) {
					View view = getSelectedView();
					int offsetScrollX = view.getScrollX();
					onDispatchTouchEvent(e2);
					view.computeScroll();
					offsetScrollX = offsetScrollX - view.getScrollX();
				} else {
					View view = getSelectedView();
					MotionEvent e = MotionEvent.obtain(e2);
					e.setLocation(e1.getRawX(), e2.getRawY());
					onDispatchTouchEvent(e2);
					view.computeScroll();
				}
				// Always set here, so the closing ACTION_UP is forwarded to the children.
				isItemMove = true;
				return true;
			}
			
			public void onLongPress(MotionEvent e) {}
			
			public boolean onFling(MotionEvent e1,
					MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});
	}

	/**
	 * 监听view的滑动状态
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		/** 触摸状态 无操作 */
		private int touchState = 0;
		/** view放生偏移 */
		private int offsetX = 0;

		public boolean onDown(MotionEvent e) {
			// Forwarded before the state is reset so the children see the down event.
			onDispatchTouchEvent(e);
			touchState = 0;
			offsetX = 0;
			isItemMove = false;
			return true;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			onDispatchTouchEvent(e);
			return true;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			int offsetScrollX = 0;
			if (touchState == 0) {
				View view = getSelectedView();
				// Reading the selected page's scrollX before and after forwarding the move shows
				// whether the child scrolled itself; a nonzero difference blocks paging below.
				offsetScrollX = view.getScrollX();
				onDispatchTouchEvent(e2);
				view.computeScroll();
				offsetScrollX = offsetScrollX - view.getScrollX();
			} else {
				View view = getSelectedView();
				MotionEvent e = MotionEvent.obtain(e2);
				e.setLocation(e1.getRawX(), e2.getRawY());
				onDispatchTouchEvent(e2);
				view.computeScroll();
				
				
			}
			// Paging needs an unmoved child, more than 40 px horizontal travel since the down
			// event, and a vertical-to-horizontal ratio under 2.14: dx 100 with dy 150 gives 1.5
			// and pages, while dy 250 gives 2.5 and does not.
			if (offsetScrollX == 0 && (Math.abs(e2.getX() - e1.getX())) > 40 && Math.abs(e2.getY()-e1.getY()) / (Math.abs(e2.getX()-e1.getX())) < 2.14) {
				if (touchState == 0) {
					// distanceX is the previous minus the current x, so it is positive when the
					// finger moves left.
					offsetX += distanceX;
					if (offsetX > 0) {
						touchState = 1;// 向左滚动
					} else {
						touchState = 2;// 向右滚动
					}
					scrollBy((int) distanceX, 0);

				} else if (touchState == 1) {
					offsetX += distanceX;
					// When the drag crosses back past its start, only the part up to the start is
					// scrolled: offsetX 30 plus distanceX -50 gives -20, so scrollBy(-50 - -20)
					// moves -30 and the state returns to 0.
					if (offsetX <= 0) {
						touchState = 0;
						scrollBy((int) distanceX - offsetX, 0);
						offsetX = 0;
					} else {
						scrollBy((int) distanceX, 0);
					}
				} else if (touchState == 2) {
					offsetX += distanceX;
					if (offsetX >= 0) {
						touchState = 0;
						scrollBy((int) distanceX - offsetX, 0);
						offsetX = 0;
					} else {
						scrollBy((int) distanceX, 0);
					}
				}
			} else {
				isItemMove = true;
			}
			return true;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = true;
			// Pages only during an active drag, and only when horizontal speed beats vertical by
			// more than 30 and exceeds 150 px/s; a finger moving right goes to the previous page.
			if (touchState != 0
					&& (Math.abs(velocityX) > Math.abs(velocityY) + 30)
					&& (Math.abs(velocityX) > 150)) {
				if (e1.getX() < e2.getX()) {
					scrollNearView(-1);
				} else {
					scrollNearView(1);
				}
			} else {
				// Returning false lets dispatchTouchEvent fall through to onInternalTouchEvent,
				// which snaps to the nearest page on ACTION_UP.
				result = false;
			}
			return result;	
			
			
		}

	};

	/**
	 * 获取适配器.
	 * 
	 * @see android.widget.AdapterView#getAdapter()
	 */
	public Adapter getAdapter() {
		return viewAdapter;
	}

	/**
	 * 获取选中的view.
	 * 
	 * @see android.widget.AdapterView#getSelectedView()
	 */
	public View getSelectedView() {
		// Creates and caches the page through the adapter if it is missing, so an adapter must be
		// set.
		return getViewByPos(selectedViewPos).view;
	}

	/**
	 * 设置适配器.
	 * 
	 * @see android.widget.AdapterView#setAdapter(android.widget.Adapter)
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		if (this.viewAdapter != adapter) {
			if (this.viewAdapter != null) {
				this.viewAdapter.unregisterDataSetObserver(dataSetObserver);
			}

			// Views from the old adapter are pooled and then the pool is cleared, so none is
			// passed to the new adapter as a convertView.
			recycleViews();
			removeViews.clear();
			selectedViewPos = 0;
			scrollTo(0, 0);
			this.viewAdapter = adapter;
			if (this.viewAdapter != null) {
				this.viewAdapter.registerDataSetObserver(dataSetObserver);
			}

			requestLayout();
		}
	}

	/**
	 * 设置选择的view.
	 * 
	 * @see android.widget.AdapterView#setSelection(int)
	 */
	@Override
	public void setSelection(int position) {
		// A null adapter makes getCount throw NullPointerException here.
		if (position < 0 || position >= viewAdapter.getCount()) {
			throw new IllegalArgumentException();
		}
		setInternalSelection(position);
	}

	/**
	 * 设置内部选择的view.
	 * 
	 * @param position
	 *            位置
	 */
	private void setInternalSelection(int position) {
		// Choosing the current position again does nothing and does not notify the listener;
		// otherwise the listener is called at once, before the pending layout runs.
		if (this.selectedViewPos != position) {
			this.selectedViewPos = position;
			requestLayout();

			OnItemSelectedListener listener = getOnItemSelectedListener();
			if (listener != null) {
				listener.onItemSelected(this, getSelectedView(), position,
						getAdapter().getItemId(position));
			}
		}
	}

	/** 监听dateSet的变化 重绘view */
	private DataSetObserver dataSetObserver = new DataSetObserver() {

		public void onChanged() {
			// Dropping every cached page makes the next measure rebuild pages from the adapter.
			recycleViews();
			requestLayout();
		}
		
		public void onInvalidated() {
			invalidate();
		}
	};

	
	/**
	 * Without an adapter nothing is handled and children receive nothing. If the gesture detector
	 * does not consume the event, onInternalTouchEvent handles it.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (viewAdapter == null) {
			return false;
		}

		boolean handler = false;
		if (ev.getAction() == MotionEvent.ACTION_UP && isItemMove) {
			onDispatchTouchEvent(ev);
		}
		if (gestureDetector.onTouchEvent(ev)) {
			handler = true;
		}
		if (!handler) {
			if (onInternalTouchEvent(ev))
				handler = true;
		}

		return handler;
	}
	
	private boolean onDispatchTouchEvent(MotionEvent ev) {
		// Calls ViewGroup's dispatch directly, so children get the event without re-entering the
		// override above.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 监听touch事件
	 * 
	 * @param event
	 * @return 是否处理
	 */
	private boolean onInternalTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (viewAdapter == null) {
			return handled;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			scrollNearView(0);
			handled = true;
			break;
		}

		return handled;
	}

	/**
	 * 滚动到临近view.
	 * 
	 * @param offPos
	 *            偏移量
	 */
	private void scrollNearView(int offPos) {
		int scrollX = getScrollX();
		int viewWidth = getMeasuredWidth();
		int scrollPos;
		if (offPos == 0) {
			// With offPos 0 the scroll position is rounded to a page: scrollX 1500 at width 1000
			// gives 1.5 + 0.5, so page 2; otherwise the page is one step from the selection.
			scrollPos = (int) ((float) scrollX / viewWidth + 0.5F);
		} else if (offPos < 0) {
			scrollPos = selectedViewPos - 1;

		} else {
			scrollPos = selectedViewPos + 1;
		}
		int limitPos = viewAdapter.getCount() - 1;
		if (scrollPos > limitPos) {
			scrollPos = limitPos;
		}
		// An empty adapter makes limitPos -1, and this second clamp still lands on page 0.
		if (scrollPos < 0) {
			scrollPos = 0;
		}
		if (scrollPos != selectedViewPos) {
			setInternalSelection(scrollPos);
		}

		// From scrollX 1500 to page 2 at width 1000, value is 500 and the animation takes 1500 ms,
		// 3 ms per pixel.
		int value = scrollPos * viewWidth - scrollX;
		scroller.startScroll(scrollX, 0, value, 0, Math.abs(value) * 3);// 控制滚动时间
		invalidate();
	}

	/**
	 * 计算和控制滚动位置
	 */
	public void computeScroll() {
		// Each frame applies the Scroller's position and posts another redraw until the animation
		// ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 布局子view.
	 * 
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	protected void onLayout(boolean changes, int l, int t, int r, int b) {
		// Page i spans [i*width, (i+1)*width), so scrolling to selected*width shows the selected
		// page. Only pages not laid out since their last reset are placed, and a view is attached
		// only if it has no parent.
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();

		List<Integer> indexs = new LinkedList<Integer>(viewMap.keySet());
		Collections.sort(indexs);
		
		for (Integer index : indexs) {
			ViewInfo viewInfo = viewMap.get(index);
			int offset = index * viewWidth;
			if (!viewInfo.isLayout) {
				viewInfo.view.layout(offset, 0, offset + viewWidth,
						viewHeight);
				if (viewInfo.view.getParent() == null) {
					this.addViewInLayout(viewInfo.view, 0,
							generateDefaultLayoutParams());
				}
				viewInfo.isLayout = true;
			}
		}
	}
	
	/**
	 * 设置view的大小.
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A changed spec marks every cached page to be laid out again.
		if (this.lastWidthMeasureSpec != widthMeasureSpec || this.lastHeightMeasureSpec != heightMeasureSpec) {  
            for (ViewInfo viewInfo : viewMap.values()) {
				viewInfo.reset();
            }  
        }  

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	
		// Both sides must be bounded; an UNSPECIFIED spec on either axis throws.
		if (widthMode != MeasureSpec.UNSPECIFIED
				&& heightMode != MeasureSpec.UNSPECIFIED) {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			
			int childWidthBase = MeasureSpec.makeMeasureSpec(widthSize,
					MeasureSpec.EXACTLY);
			int childHeightBase = MeasureSpec.makeMeasureSpec(heightSize,
					MeasureSpec.EXACTLY);
	
			onMeasureChild(childWidthBase, childHeightBase);
			setMeasuredDimension(widthSize, heightSize);
	
			// Keeps the selected page in view after a selection change or resize; at position 0
			// the scroll is left unchanged.
			if (selectedViewPos > 0) {
				scrollTo(selectedViewPos * widthSize, 0);
			}
			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	private void onMeasureChild(int childWidthBase, int childHeightBase) {
		if (viewAdapter != null) {
			// The keys are copied because the map is modified inside the loop.
			Integer[] indexs = viewMap.keySet().toArray(new Integer[viewMap.size()]);
			for (Integer index : indexs) {
				if (index < (selectedViewPos - 1)
						|| index > (selectedViewPos + 1)) {
					ViewInfo viewInfo = viewMap.remove(index);
					removeViews.add(viewInfo);
					removeViewInLayout(viewInfo.view);
				}
			}
			
			int viewCount = viewAdapter.getCount();
			// Fetches or creates the selected page and its two neighbours, skipping positions
			// outside the adapter.
			for (int i = -1; i < 2; i++) {
				int index = selectedViewPos + i;
				if (index >= 0 && index < viewCount) {
					ViewInfo viewInfo = getViewByPos(index);
					if (!viewInfo.isMeasure) {
						viewInfo.view.measure(childWidthBase,
								childHeightBase);
					}
				}
			}
		}
	}

	private ViewInfo getViewByPos(int pos) {
		ViewInfo view = viewMap.get(pos);
		if (view == null) {
			view = getViewByAdapter(pos);
			viewMap.put(pos, view);
		}
		return view;
	}

	/**
	 * The pooled entry's old view goes to the adapter as convertView, and the reset flags make the
	 * new view be measured and laid out again.
	 */
	private ViewInfo getViewByAdapter(int pos) {
		ViewInfo viewInfo = getDisuseView();
		viewInfo.reset();
		viewInfo.view = viewAdapter.getView(pos, viewInfo.view,
					this);
		return viewInfo;
	}

	

	private void recycleViews() {
		for (ViewInfo viewInfo : viewMap.values()) {
			removeViewInLayout(viewInfo.view);
			removeViews.add(viewInfo);
		}
		viewMap.clear();
	}

	private ViewInfo getDisuseView() {
		// Takes the oldest pooled entry, with its view kept for reuse, or a new empty one when the
		// pool is empty.
		return removeViews.size() > 0 ? removeViews.remove(0)
				: new ViewInfo();
	}

	/**
	 * Pairs a page view with flags that reset clears whenever the page must be measured or laid
	 * out again.
	 */
	private class ViewInfo {
		View view;
		boolean isMeasure;
		boolean isLayout;
		
		void reset() {
			isMeasure = false;
			isLayout = false;
		}
	}

}
