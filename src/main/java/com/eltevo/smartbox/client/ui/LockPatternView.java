/*
 * Turns touches into an ordered list of grid cells and draws it. onMeasure keeps the view square,
 * and cellSize, centerX and centerY map each of the nine shared Cell instances to a point used by
 * hit, addHit and onDraw alike. onTouchEvent updates the pattern list, the inProgress flag and the
 * last finger position, addHit grows the list and calls the listener, and onDraw paints from that
 * state after every event.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 3x3 pattern-lock view. Its cells are what UtilLockPattern stores and checks.
 * A drag across the dots draws a pattern; the listener hears when it starts, each cell added, the
 * finished pattern when the finger lifts, and when it is cleared.
 */
public class LockPatternView extends View {

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One dot of the 3x3 grid. The nine cells are shared, so cells compare by identity.
	 */
	public static class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * Row and column must each be 0 to 2; anything else throws ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}
	}

	/** How the drawn pattern shows: as drawn, or marked wrong (red). */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Cells in the order touched, each at most once, since hit skips cells already in it.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener onPatternListener;
	private DisplayMode displayMode = DisplayMode.Correct;
	/**
	 * True from the first cell hit in a drag until the finger lifts or the pattern is cleared; it
	 * makes onPatternStart fire once per drag and draws the line to the finger.
	 */
	private boolean inProgress;
	private float fingerX;
	private float fingerY;

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/** Empties the pattern and shows it as correct again. */
	public void clearPattern() {
		pattern.clear();
		inProgress = false;
		displayMode = DisplayMode.Correct;
		invalidate();
		if (onPatternListener != null) {
			onPatternListener.onPatternCleared();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Shrinks to a square on the smaller side: measured 300 by 480 becomes 300 by 300.
		int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(side, side);
	}

	private float cellSize() {
		// For a 300-pixel side each cell is 100 pixels, putting centres at 50, 150 and 250.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(Cell cell) {
		return (cell.column + 0.5f) * cellSize();
	}

	private float centerY(Cell cell) {
		return (cell.row + 0.5f) * cellSize();
	}

	/** The cell not yet in the pattern whose centre lies near the point, or null. */
	private Cell hit(float x, float y) {
		// With 100-pixel cells the radius is 35 pixels, less than half the 100 pixels between
		// centres, so at most one cell can match and the spaces between dots hit nothing. Only the
		// point of each event is tested, so a cell crossed between two move events is not added.
		float radius = cellSize() * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				Cell cell = Cell.of(row, column);
				float dx = x - centerX(cell);
				float dy = y - centerY(cell);
				if (dx * dx + dy * dy <= radius * radius && !pattern.contains(cell)) {
					return cell;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch drops the old pattern and its wrong marking without calling
			// onPatternCleared; a down outside every dot leaves the pattern empty until a move
			// hits one.
			pattern.clear();
			displayMode = DisplayMode.Correct;
			inProgress = false;
			addHit();
			break;
		case MotionEvent.ACTION_MOVE:
			addHit();
			break;
		case MotionEvent.ACTION_UP:
			// The listener gets a copy, so later touches cannot change the list it holds; an empty
			// pattern reports nothing, and the display mode stays until setDisplayMode or the next
			// touch.
			inProgress = false;
			if (!pattern.isEmpty() && onPatternListener != null) {
				onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		default:
			break;
		}
		invalidate();
		// Consuming the down is what makes the following move and up events arrive here.
		return true;
	}

	private void addHit() {
		Cell cell = hit(fingerX, fingerY);
		if (cell == null) {
			return;
		}
		if (!inProgress) {
			inProgress = true;
			if (onPatternListener != null) {
				onPatternListener.onPatternStart();
			}
		}
		pattern.add(cell);
		if (onPatternListener != null) {
			onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(pattern)));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is a twentieth of a cell: 5 pixels for 100-pixel cells.
		paint.setStrokeWidth(size / 20f);
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++) {
			canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)),
					centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
		}
		// The line from the last cell to the finger shows only while a drag is in progress, so it
		// vanishes on lift.
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				Cell cell = Cell.of(row, column);
				boolean selected = pattern.contains(cell);
				paint.setColor(selected ? color : Color.GRAY);
				// Selected dots get a radius of 0.15 of a cell, 15 pixels for 100-pixel cells; the
				// others get 8 pixels, in gray.
				canvas.drawCircle(centerX(cell), centerY(cell), size * (selected ? 0.15f : 0.08f), paint);
			}
		}
	}
}
