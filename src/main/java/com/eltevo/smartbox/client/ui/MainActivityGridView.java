/*
 * An AdapterView that shows the first rowCount × columnCount adapter items in a fixed grid
 * anchored at the top-left, with spaceSize pixels between cells. onMeasure derives the cell size
 * from the offered size, creates the item views from the adapter when needed and caches them in
 * itemViews. onLayout positions them from that cache, and dispatchTouchEvent hit-tests the stored
 * rectangles to fire item clicks. The adapter observer and setAdapter drop the cache, so the next
 * measure rebuilds it.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.LinkedList;

public class MainActivityGridView extends AdapterView {

	private int rowCount = 1;
	private int columnCount = 1;
	/**
	 * Gap in pixels between cells, subtracted from the offered size before it is divided among the
	 * cells.
	 */
	private int spaceSize;
	/**
	 * Upper bound on a cell's width when positive; 0 means each cell takes its full share. rowSize
	 * does the same for height.
	 */
	private int columnSize = 0;
	private int rowSize = 0;

	private Adapter adapter;
	private DataSetObserver adapterObserver = new DataSetObserver() {

		// Discards the cached item views and asks for a layout. They are recreated from the
		// adapter on the next onMeasure.
		@Override
		public void onChanged() {
			MainActivityGridView.this.itemViews = null;
			MainActivityGridView.this.removeAllViewsInLayout();
			MainActivityGridView.this.requestLayout();
		}

		@Override
		public void onInvalidated() {
			MainActivityGridView.this.itemViews = null;
			MainActivityGridView.this.removeAllViewsInLayout();
			MainActivityGridView.this.requestLayout();
		}
	};

	/**
	 * Cell size and number of shown items, computed in onMeasure and reused by onLayout.
	 */
	private int childWidthSize;
	private int childHeightSize;
	private int measureChildCount;

	/**
	 * Cached item views with their last layout rectangles, in adapter position order; null before
	 * the first measure and after any adapter change.
	 */
	private LinkedList<ChildItemInfo> itemViews;

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		if (rowCount < 1)
			throw new IllegalArgumentException("rowCount can't less than 1");
		if (this.rowCount != rowCount) {
			this.rowCount = rowCount;
			this.requestLayout();
		}
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		if (columnCount < 1)
			throw new IllegalArgumentException("columnCount can't less than 1");
		if (this.columnCount != columnCount) {
			this.columnCount = columnCount;
			this.requestLayout();
		}
	}

	public int getSpaceSize() {
		return spaceSize;
	}

	public void setSpaceSize(int spaceSize) {
		if (this.spaceSize != spaceSize) {
			this.spaceSize = spaceSize;
			this.requestLayout();
		}
	}

	public void setColumnSize(int columnSize) {
		if (this.columnSize != columnSize) {
			this.columnSize = columnSize;
			this.requestLayout();
		}
	}

	public void setRowSize(int rowSize) {
		if (this.rowSize != rowSize) {
			this.rowSize = rowSize;
			this.requestLayout();
		}
	}

	public MainActivityGridView(Context context) {
		super(context);
	}

	public MainActivityGridView(Context context,
			@SuppressWarnings("unused") AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return this.adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Replacing the adapter moves the observer to the new one and drops all item views so they
		// are rebuilt from the new data.
		if (this.adapter != adapter) {
			if (this.adapter != null) {
				this.adapter.unregisterDataSetObserver(this.adapterObserver);
			}
			this.adapter = adapter;
			this.itemViews = null;
			this.removeAllViewsInLayout();
			this.requestLayout();
			if (this.adapter != null) {
				this.adapter.registerDataSetObserver(this.adapterObserver);
			}
		}
	}

	@Override
	public void setSelection(@SuppressWarnings("unused") int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			throw new IllegalArgumentException("parent can't is scrollView");
		}
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 1000, 3 columns and space 10 leave 980, so each cell is 326 wide, or 300
		// if columnSize is 300.
		widthSize -= this.spaceSize * (this.columnCount - 1);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		heightSize -= this.spaceSize * (this.rowCount - 1);

		this.childWidthSize = widthSize / this.columnCount;
		if (this.columnSize > 0)
			this.childWidthSize = Math.min(this.columnSize,
					this.childWidthSize);
		this.childHeightSize = heightSize / this.rowCount;
		if (this.rowSize > 0)
			this.childHeightSize = Math.min(this.rowSize, this.childHeightSize);
		// At most one screen of items is shown, and views for further adapter items are never
		// created.
		this.measureChildCount = this.adapter == null ? 0 : Math.min(this.adapter.getCount(),
				this.columnCount * this.rowCount);

		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				this.childWidthSize, MeasureSpec.EXACTLY);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				this.childHeightSize, MeasureSpec.EXACTLY);

		// Item views are built once without a convertView. They are reused on later measures until
		// the adapter changes or is replaced, or the number of shown items changes.
		if (this.itemViews == null || this.itemViews.size() != this.measureChildCount) {
			this.removeAllViewsInLayout();
			this.itemViews = new LinkedList<ChildItemInfo>();
			for (int i = 0; i < this.measureChildCount; i++) {
				View itemView = this.adapter.getView(i, null, this);
				itemView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				this.itemViews.add(new ChildItemInfo(itemView));
				this.addViewInLayout(itemView, i, this.generateDefaultLayoutParams());
			}
		} else {
			for (ChildItemInfo item : this.itemViews) {
				item.view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}

		// Measures to the full offered size even when capped cells leave space unused at the right
		// and bottom.
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(
			@SuppressWarnings("unused") boolean changed,
			int l, int t, int r, int b) {
		// Relies on itemViews having been built by the preceding onMeasure.
		for (int i = 0; i < this.measureChildCount; i++) {
			ChildItemInfo itemInfo = this.itemViews.get(i);
			// Continuing the example, item 5 sits in column 2 of row 1: left 2 × 336 = 672, right
			// 998, top 1 × (cell height + space).
			itemInfo.left = (i % this.columnCount) * (this.childWidthSize + this.spaceSize);
			itemInfo.top = (i / this.columnCount) * (this.childHeightSize + this.spaceSize);
			itemInfo.right = itemInfo.left + this.childWidthSize;
			itemInfo.bottom = itemInfo.top + this.childHeightSize;

			itemInfo.view.layout(itemInfo.left, itemInfo.top, itemInfo.right,
					itemInfo.bottom);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View view = this.getChildViewByMotionEvent(ev);
		// Any event over an item is consumed here and never reaches the item view, and only
		// ACTION_UP fires performItemClick. Events elsewhere go through normal dispatch.
		if (view != null) {
			int position = this.getPositionForView(view);
			long id = this.getItemIdAtPosition(position);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				performItemClick(view, position, id);
			}
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 返回触摸点所在的子view，没有则返回null
	 */
	private View getChildViewByMotionEvent(MotionEvent ev) {
		// Coordinates are in this view's space and match the rectangles stored in onLayout. The
		// comparisons are strict, so a point exactly on a cell edge hits nothing.
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		if (this.itemViews != null) {
			for (ChildItemInfo item : this.itemViews) {
				if (item.left < x && item.right > x && item.top < y
						&& item.bottom > y) {
					return item.view;
				}
			}
		}
		return null;
	}

	private class ChildItemInfo {
		int left;
		int right;
		int top;
		int bottom;
		View view;

		public ChildItemInfo(View view) {
			this.view = view;
		}
	}
}
