/*
 * Lays children out on a grid of widthUnit columns by heightUnit rows with dividingWidth-pixel
 * gaps between cells, and paints everything no child covers in dividingColor. Children are
 * registered only through addView(View, LayoutParams) with a BrickLayoutParams giving the top-left
 * cell (x, y) and the span in cells (width, height), and viewMap holds them. onMeasure computes
 * the pixel start and end of every column and row into xPoints and yPoints and measures each child
 * exactly to its span. onLayout then re-attaches every child from viewMap, places it on those
 * points and records its rectangle in viewLayoutMap for dispatchDraw, so it depends on the arrays
 * built by the preceding onMeasure.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 区块布局
 * 
 */
public class BrickGrivdView extends ViewGroup {

	private static final int MIN_UNIT = 1;
	/**
	 * Number of columns, at least MIN_UNIT. The setters only store the value, so a change applies
	 * from the next measure pass.
	 */
	private int widthUnit = MIN_UNIT;
	private int heightUnit = MIN_UNIT;

	/**
	 * Gap in pixels between neighbouring cells, used on both axes; 0 means cells touch.
	 */
	private int dividingWidth = 0;
	private int dividingColor = Color.BLACK;
	/**
	 * One pair per column: index 2i is the first pixel of column i and 2i+1 the pixel just past
	 * its end. yPoints holds the same for rows; both are rebuilt on every measure.
	 */
	private int[] xPoints;
	private int[] yPoints;

	/**
	 * Children and their cells, and the only record of which views onLayout attaches. It is a
	 * HashMap, so iteration order is not insertion order.
	 */
	private Map<View, BrickLayoutParams> viewMap = new HashMap<View, BrickLayoutParams>();
	/**
	 * Pixel rectangle {left, top, right, bottom} of each child from the last layout, used to clip
	 * children out before the gaps are filled.
	 */
	private Map<View, Integer[]> viewLayoutMap = new HashMap<View, Integer[]>();

	/**
	 * When true, both measured sides become the smaller of the two offered sizes.
	 */
	private boolean isSquare = false;

	public boolean IsSquare() {
		return isSquare;
	}

	public void setIsSquare(boolean isSquare) {
		this.isSquare = isSquare;
	}

	public BrickGrivdView(Context context) {
		super(context);
	}

	public BrickGrivdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrickGrivdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getWidthUnit() {
		return widthUnit;
	}

	public void setWidthUnit(int unit) {
		if (unit < MIN_UNIT)
			throw new IllegalArgumentException();
		this.widthUnit = unit;
	}

	public int getHeightUnit() {
		return heightUnit;
	}

	public void setHeightUnit(int unit) {
		if (unit < MIN_UNIT)
			throw new IllegalArgumentException();
		this.heightUnit = unit;
	}

	public int getDividingWidth() {
		return dividingWidth;
	}

	public void setDividingWidth(int dividingWidth) {
		if (dividingWidth < 0)
			throw new IllegalArgumentException();
		this.dividingWidth = dividingWidth;
	}

	public int getDividingColor() {
		return dividingColor;
	}

	public void setDividingColor(int dividingColor) {
		this.dividingColor = dividingColor;
	}

	/**
	 * Every add path that carries no BrickLayoutParams throws, since a child without a cell
	 * position cannot be placed.
	 */
	@Override
	public void addView(View child, int width, int height) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addView(View child, int index) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This is the only add path that is accepted, and params must be BrickLayoutParams. The child
	 * is recorded here and attached by the layout that this asks for.
	 */
	@Override
	public void addView(View child, LayoutParams params) {
		if (child == null)
			throw new IllegalArgumentException();
		if (params == null || !(params instanceof BrickLayoutParams))
			throw new IllegalArgumentException();
		this.viewMap.put(child, (BrickLayoutParams)params);
		this.requestLayout();
	}

	@Override
	public void addView(View child) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeAllViews() {
		// Only the registry is cleared; attached children go away when the requested layout
		// detaches all views and re-adds from the now empty map.
		this.viewMap.clear();
		this.requestLayout();
	}

	@Override
	public void removeView(View view) {
		// Drops the entry. The view stays attached until the layout this asks for rebuilds the
		// children from viewMap.
		this.viewMap.remove(view);
		this.requestLayout();
	}

	/**
	 * Index-based removal throws because children are tracked by view in viewMap, not by index.
	 */
	@Override
	public void removeViewAt(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeViews(int start, int count) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取布局大小
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Each axis needs a bound (EXACTLY or AT_MOST), so an unbounded parent throws here; under
		// AT_MOST the full offered size is used.
		if (widthMode == MeasureSpec.UNSPECIFIED)
			throw new IllegalArgumentException();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.UNSPECIFIED)
			throw new IllegalArgumentException();

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (this.isSquare) {
			heightSize = widthSize = Math.min(widthSize, heightSize);
		}

		this.xPoints = new int[widthUnit * 2];
		this.yPoints = new int[heightUnit * 2];

		// Space left for cells after the widthUnit - 1 gaps; if the gaps alone exceed the width
		// this goes negative and throws.
		int overWidthSize = widthSize - (widthUnit - 1) * dividingWidth;
		if (overWidthSize < 0)
			throw new IllegalArgumentException();
		int overHeightSize = heightSize - (heightUnit - 1) * dividingWidth;
		if (overHeightSize < 0)
			throw new IllegalArgumentException();

		// 计算横向结点
		int unitWidthSize = overWidthSize / widthUnit;
		// Remainder pixels go one each to the first columns. Example: width 101, 3 columns, gap 2
		// leaves 97, so 32 per column with 1 left over, giving columns [0,33), [35,67), [69,101)
		// with 2-pixel gaps between.
		int overUnitWidthSize = overWidthSize % widthUnit;
		for (int i = 0; i < widthUnit; i++) {
			int xPointIndex = i * 2;
			// w1 counts the extra pixels already given to earlier columns and shifts this column's
			// start; w2 is this column's own extra pixel, if any.
			int w1 = Math.min(overUnitWidthSize, i);
			int w2 = overUnitWidthSize > i ? 1 : 0;

			this.xPoints[xPointIndex] = (dividingWidth + unitWidthSize) * i + w1;
			this.xPoints[xPointIndex + 1] = this.xPoints[xPointIndex] + unitWidthSize + w2;

		}

		// 计算纵向结点
		int unitHeightSize = overHeightSize / heightUnit;
		int overUnitHeightSize = overHeightSize % heightUnit;
		// Rows get the same distribution as columns.
		for (int i = 0; i < heightUnit; i++) {
			int yPointIndex = i * 2;
			int h1 = Math.min(overUnitHeightSize, i);
			int h2 = overUnitHeightSize > i ? 1 : 0;

			this.yPoints[yPointIndex] = (dividingWidth + unitHeightSize) * i + h1;
			this.yPoints[yPointIndex + 1] = this.yPoints[yPointIndex] + unitHeightSize + h2;
		}

		// 对子页面进行度量
		for (Map.Entry<View, BrickLayoutParams> viewEntry: this.viewMap.entrySet()) {
			View childView = viewEntry.getKey();
			BrickLayoutParams childViewLayoutParams = viewEntry.getValue();
			
			// A span runs from the start of its first cell to the end of its last, so inner gaps
			// are included; with the points above, x 0 and width 2 give 67 - 0 = 67. x + width
			// must not exceed widthUnit, and y + height must not exceed heightUnit, or the index
			// runs past the end of the array.
			int childViewWidth = this.xPoints[(childViewLayoutParams.x + childViewLayoutParams.width) * 2 - 1] - this.xPoints[childViewLayoutParams.x * 2];
			int childViewHeigth = this.yPoints[(childViewLayoutParams.y + childViewLayoutParams.height) * 2 - 1] - this.yPoints[childViewLayoutParams.y * 2];
			
			childView.measure(MeasureSpec.makeMeasureSpec(childViewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childViewHeigth, MeasureSpec.EXACTLY));
		}

		// Reports the possibly squared size rather than the sum of the cells.
		this.setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each layout pass detaches all children and re-attaches exactly those in viewMap, which
		// is how addView, removeView and removeAllViews take effect.
		this.detachAllViewsFromParent();
		this.viewLayoutMap.clear();
		
		for (Map.Entry<View, BrickLayoutParams> viewEntry : this.viewMap.entrySet()) {
			View childView = viewEntry.getKey();
			BrickLayoutParams childViewLayoutParams = viewEntry.getValue();
			// Inserting at index 0 each time makes the child order, and so the drawing order, the
			// reverse of the map's iteration order.
			this.addViewInLayout(childView, 0, childViewLayoutParams);
			int childLeft = this.xPoints[childViewLayoutParams.x * 2];
			int childTop = this.yPoints[childViewLayoutParams.y * 2];
			int childRight = this.xPoints[(childViewLayoutParams.x + childViewLayoutParams.width) * 2 - 1];
			int childBottom = this.yPoints[(childViewLayoutParams.y + childViewLayoutParams.height) * 2 - 1];
			// Uses the same points as onMeasure, so the layout bounds match the measured size.
			childView.layout(childLeft, childTop, childRight, childBottom);
			this.viewLayoutMap.put(childView, new Integer[] {childLeft, childTop, childRight, childBottom});
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first. Their rectangles are then clipped out, so the colour fill covers
		// only the gaps and any cells no child occupies.
		super.dispatchDraw(canvas);
		
		for (Integer[] layoutPoints: this.viewLayoutMap.values()) {
			// 剪去组件所在区域
			canvas.clipRect(layoutPoints[0], layoutPoints[1], layoutPoints[2], layoutPoints[3], Region.Op.DIFFERENCE);
		}
		// 绘制dividing区域
		canvas.drawColor(dividingColor);
	}

	/**
	 * 砖块布局布局参数
	 * 
	 */
	public static class BrickLayoutParams extends ViewGroup.LayoutParams {

		/**
		 * Column index of the child's top-left cell, 0-based. The inherited width and height hold
		 * the span in cells, not pixels.
		 */
		private int x;
		private int y;

		public BrickLayoutParams(int x, int y, int width, int height) {
			// Spans must be at least one cell, so the negative MATCH_PARENT and WRAP_CONTENT
			// constants are rejected.
			super(checkSize(width), checkSize(height));
			if (x < 0)
				throw new IllegalArgumentException();
			if (y < 0)
				throw new IllegalArgumentException();
			this.x = x;
			this.y = y;
		}

		private static int checkSize(int value) {
			if (value <= 0)
				throw new IllegalArgumentException();
			return value;
		}
	}

}
